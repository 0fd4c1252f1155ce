/*
 * Collects a parking lot's name, area, detailed address, applicant phone and name, plus up to
 * three photos, and submits them as a sharing application. Photos are picked through
 * PictureSelector with request code 188 and shown in a three-column grid whose adapter is given
 * selectList. The area comes back from an area screen started with request code 1. submit checks
 * every field and requires at least one photo, then uploadImage sends the files, joins the
 * returned URLs with commas and passes them to applyShare. On success, applyShare opens the user's
 * publication list and closes this screen.
 */
package com.obmevia.smartpark.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.FullyGridLayoutManager;
import com.obmevia.smartpark.adapter.GridImageAdapter;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请车位的共享
 */
public class PublishShareActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.edt_address_choose)
    EditText mEdtAddressChoose;
    @BindView(R.id.edt_address)
    EditText mEdtAddress;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_contacts)
    EditText mEdtContacts;


    /**
     * Filled from the area screen's result; each stays 0 until an area is returned, or when the
     * result lacks that extra.
     */
    private int provinceId = 0;
    private int cityId = 0;
    private int districtId = 0;

    /**
     * Set in initView and used both for the gallery and for the full-screen preview, so the two
     * share one picker style.
     */
    private int themeId;
    /**
     * Starts empty and is handed to the adapter. onActivityResult replaces it with a new list
     * object, so the adapter has to be given the new reference each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter mGridImageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_share;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("申请共享");
        initView();
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out); //淡出淡入动画效果
    }

    private void initView() {
        themeId = R.style.picture_default_style;
        // Three columns, matching the maximum of three photos set on the adapter and on the
        // picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(AppUtil.dp2px(mActivity, 5)));
        mGridImageAdapter = new GridImageAdapter(mActivity, onAddPicClickListener);
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(3);
        mRecyclerView.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList directly, and the size check ignores taps while
                // nothing is selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The gallery is opened for images only, so the image preview branch is the
                    // one expected here.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(mActivity).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(mActivity).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(mActivity).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * A field initializer runs at construction, so this listener exists before initView hands it
     * to the adapter. Passing selectList through selectionMedia opens the gallery with the current
     * picks marked.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)// 主题样式设置
                    .maxSelectNum(3)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(2)// 多选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(true)// 是否裁剪  true or false
                    .compress(true)// 是否压缩 true or false
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one showSelectCity passes, and the result code 2 is checked
        // instead of RESULT_OK. Because of this, the branch is tested before the RESULT_OK branch.
        if (requestCode == 1 && resultCode == 2) { //选择省市区
            String selected = data.getStringExtra("area");
            provinceId = data.getIntExtra("provinceId", 0);
            cityId = data.getIntExtra("cityId", 0);
            districtId = data.getIntExtra("districtId", 0);
            mEdtAddressChoose.setText(selected);

        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // The adapter still holds the previous list object, so the new one is handed
                    // over before the refresh.
                    mGridImageAdapter.setList(selectList);
                    mGridImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
    @OnClick({R.id.back, R.id.rly_choose, R.id.tv_confirm, R.id.edt_address_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rly_choose:
            case R.id.edt_address_choose:
                showSelectCity();
                break;
            case R.id.tv_confirm:
                submit();
                break;
        }
    }

    private void showSelectCity() {
        JudgeUtils.startAreaActivity(mActivity, 1);
    }

    private void submit() {
        // Checks run in form order and stop at the first empty field, so only one message shows;
        // trimming makes input of only spaces count as empty.
        if (TextUtils.isEmpty(mEdtName.getText().toString().trim())) {
            AppUtil.showToast(mActivity, "请输入车场名称");
            return;
        }
        if (TextUtils.isEmpty(mEdtAddressChoose.getText().toString().trim())) {
            AppUtil.showToast(mActivity, "请选择安装地址");
            return;
        }
        if (TextUtils.isEmpty(mEdtAddress.getText().toString().trim())) {
            AppUtil.showToast(mActivity, "请填写详细地址");
            return;
        }
        if (TextUtils.isEmpty(mEdtPhone.getText().toString().trim())) {
            AppUtil.showToast(mActivity, "请填写申请人号码");
            return;
        }
        if (TextUtils.isEmpty(mEdtContacts.getText().toString().trim())) {
            AppUtil.showToast(mActivity, "请填写申请人姓名");
            return;
        }

        // Photos are required; without this check the upload would be sent with an empty file
        // array.
        if (selectList.size()==0) {
            AppUtil.showToast(mActivity, "请提供车位实拍照片");
            return;
        }
        uploadImage();
    }

    private void uploadImage() {
        // One file per selected photo, in selection order.
        File[] files = new File[selectList.size()];
        synchronized (this) {
            for (int i = 0; i < selectList.size(); i++) {
                // The compressed (or else cropped) file the picker was asked for, if it made one.
                LocalMedia media = selectList.get(i);
                files[i] = new File(media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath());
            }
        }

        RequestUtils.uploadFiles(files, new HttpCallBack<List<String>>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, List<String> strings) {
                // Clears the picture library's cache files once the upload has succeeded, before
                // the application itself is sent.
                PictureFileUtils.deleteCacheDirFile(mActivity);
                String truckSpaceUrl = "";
                // Joins the URLs with commas and no trailing comma: ["u1","u2","u3"] gives
                // "u1,u2,u3", and an empty list gives an empty string.
                for (int i = 0; i < strings.size(); i++) {
                    if (i == strings.size() - 1) {
                        truckSpaceUrl += strings.get(i);
                    } else {
                        truckSpaceUrl += strings.get(i) + ",";
                    }
                }
                applyShare(truckSpaceUrl);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    private void applyShare(String truckSpaceUrl) {
        RequestUtils.applyShare(
                PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                mEdtName.getText().toString().trim(),
                mEdtAddressChoose.getText().toString().trim() + mEdtAddress.getText().toString().trim(),
                mEdtContacts.getText().toString().trim(),
                mEdtPhone.getText().toString().trim(),
                truckSpaceUrl,
                new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity, "申请成功");
                        // Opens the user's publication list before finishing, so the user lands
                        // where the new application appears.
                        JudgeUtils.startMyPublishActivity(mActivity);
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }
}
