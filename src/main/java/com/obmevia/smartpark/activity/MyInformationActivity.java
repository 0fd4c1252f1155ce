/*
 * Shows the stored avatar, name and phone and lets the user replace the avatar. onResume reads all
 * three from preferences each time the screen returns. Tapping the avatar row opens
 * PictureSelector under request 188. onActivityResult passes the first picked file to uploadImage,
 * whose returned URL goes to updateIcon. "usericon" is saved and the new image shown only after
 * the profile update succeeds, so a failed step leaves the old avatar in place.
 */
package com.obmevia.smartpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.GlideUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人信息: avatar, name and phone from the stored user. The name and the documents are edited in
 * their own screens; a new avatar is picked from the gallery, uploaded, saved to the profile and
 * then stored as "usericon".
 */
public class MyInformationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    /**
     * The style used by the picture selector. It is set in initEventAndData, before any click can
     * use it.
     */
    private int themeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_information;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("个人信息");
    }

    @Override
    protected void initEventAndData() {
        themeId = R.style.picture_default_style;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a name changed in ModifyNameActivity shows on return.
        GlideUtil.showImageView(mActivity, PreferencesHelper.find("usericon", null), R.drawable.icon_header, mIvHeader);
        mTvName.setText(PreferencesHelper.find("userName", null));
        mTvPhone.setText(PreferencesHelper.find("mobile", null));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.rly_header, R.id.rly_name, R.id.rly_document})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // A minimum and maximum of 1 in selection mode 1 ask for one picture, cropped to a 1:1
            // square and compressed. 188 is the request code that onActivityResult checks for.
            case R.id.rly_header:
                // 进入相册，选一张头像
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(themeId)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(1)
                        .isCamera(true)
                        .enableCrop(true)
                        .compress(true)
                        .withAspectRatio(1, 1)
                        .forResult(188);
                break;
            case R.id.rly_name:
                JudgeUtils.startModifyNameActivity(mActivity);
                break;
            case R.id.rly_document:
                JudgeUtils.startDocumentMessageActivity(mActivity);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The size check guards against an empty result; only the first entry is uploaded.
            if (selectList.size() > 0) {
                uploadImage(new File(selectList.get(0).getPath()));
            }
        }
    }

    /**
     * The upload's "data" is the picture's URL.
     */
    private void uploadImage(File file) {
        // Sends the file under the form field name "file". A reply without a string "data" ends in
        // the caught JSONException and an upload-failure toast, and nothing is changed.
        RequestUtils.uploadImage(file.getName(), file, "file", new HttpCallBack<String>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                try {
                    updateIcon(new JSONObject(s).getString("data"));
                } catch (JSONException e) {
                    AppUtil.showToast(mActivity, "上传失败");
                    e.printStackTrace();
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    private void updateIcon(final String iconUrl) {
        // Only the icon slot is set; the null slots leave the other profile fields unchanged.
        RequestUtils.updateUserInfo(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                null, null, null,
                null, null, null, iconUrl,
                new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity, "修改成功");
                        // Saved only here, so the stored icon changes only after the server has
                        // accepted the new URL.
                        PreferencesHelper.save("usericon", iconUrl);
                        GlideUtil.showImageView(mActivity, iconUrl, R.drawable.icon_header, mIvHeader);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }
}
