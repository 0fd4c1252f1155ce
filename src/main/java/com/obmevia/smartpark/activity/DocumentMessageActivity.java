/*
 * Collects a user's name, ID card number and driving licence number plus four card photos, and
 * saves them to the server. Stored preference values prefill the form. Tapping one of the four
 * photo frames records a slot index in type, checks camera and storage permissions, then offers
 * camera or gallery through a bottom dialog. Either source leads to a uCrop step, and the cropped
 * file's path goes into mapPaths under that slot. Submitting validates the text fields, uploads
 * each non-empty slot's file in one request, writes the returned URLs back into imaUrls by slot,
 * and then sends the profile update.
 */
package com.obmevia.smartpark.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.yalantis.ucrop.UCrop;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.Constants;
import com.obmevia.smartpark.app.Key;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.GlideUtil;
import com.obmevia.smartpark.utils.ImgUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DocumentMessageActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_identity_card)
    EditText edtIdentityCard;
    @BindView(R.id.iv_identity_card1)
    ImageView ivIdentityCard1;
    @BindView(R.id.iv_identity_card2)
    ImageView ivIdentityCard2;
    @BindView(R.id.edt_driving_card)
    EditText edtDrivingCard;
    @BindView(R.id.iv_driving_card1)
    ImageView ivDrivingCard1;
    @BindView(R.id.iv_driving_card2)
    ImageView ivDrivingCard2;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * These request codes are what onActivityResult switches on: camera capture, gallery pick, and
     * the crop step that both of them lead to.
     */
    private static final int PHOTO_CARMERA = 1;
    private static final int PHOTO_PICK = 2;  //相册选取
    private static final int UCROP_REQUESTCODE = 3;
    /**
     * This is the file the camera writes into, exposed through FileProvider. Its name is fixed
     * when the activity object is built, so captures started from showTakePhoto reuse the same
     * path unless takePhoto reassigns it.
     */
    private File tempFile = new File(Key.IMGPATH, getPhotoFileName());
    /**
     * Holds the slot (0 to 3) chosen by the last photo-frame tap. It must keep its value across
     * the camera or gallery round trip and the crop, because the crop result is stored and
     * displayed under whatever slot it holds at that point.
     */
    private int type;

    /**
     * Maps each slot to its local cropped-file path: 0 and 1 are the ID card images, 2 and 3 the
     * licence images. An empty string marks a slot with no new photo to upload.
     */
    private Map<Integer, String> mapPaths = new HashMap<>();
    /**
     * Holds the uploaded image URLs, indexed by the same slots. It is sized to four in
     * initEventAndData, so set(key, ...) in save stays in range.
     */
    private List<String> imaUrls = new ArrayList<>();

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish() so that it applies to this screen's
        // closing transition.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document;
    }

    @Override
    protected void onViewCreated() {
        tvTitle.setText("个人证件信息");
    }

    @Override
    protected void initEventAndData() {
        // Seeds all four slots with empty strings. save counts non-empty entries and saveDocument
        // reads imaUrls.get(0) through get(3), so both collections must hold exactly indices 0 to
        // 3 before any photo is chosen.
        mapPaths.put(0, "");
        mapPaths.put(1, "");
        mapPaths.put(2, "");
        mapPaths.put(3, "");
        imaUrls.add("");
        imaUrls.add("");
        imaUrls.add("");
        imaUrls.add("");

        // Prefills the text fields and the four previews from previously stored preference keys.
        edtName.setText(PreferencesHelper.find("approver", null));
        edtIdentityCard.setText(PreferencesHelper.find("idCard", null));
        edtDrivingCard.setText(PreferencesHelper.find("driverLicense", null));
        GlideUtil.showImageView(mActivity, PreferencesHelper.find("idCardFront", null),
                ivIdentityCard1);
        GlideUtil.showImageView(mActivity, PreferencesHelper.find("idCardReverse", null),
                ivIdentityCard2);

        GlideUtil.showImageView(mActivity, PreferencesHelper.find("driverLicenseFront",
                null), ivDrivingCard1);
        GlideUtil.showImageView(mActivity, PreferencesHelper.find("driverLicenseReverse",
                null), ivDrivingCard2);
    }


    //以当前时间生成照片文件名
    private String getPhotoFileName() {
        // The quoted PNG is emitted literally, followed by the date and the time to the second,
        // and .jpg is appended. Two calls within the same second therefore give the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Each photo frame records its slot in type before showing the picker, so the later crop
     * result lands in the matching slot and ImageView.
     */
    @OnClick({R.id.back, R.id.fly_identity_card1, R.id.fly_identity_card2,R.id.fly_driving_card1,R.id.fly_driving_card2,R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fly_identity_card1:
                type = 0;
                showTakePhoto();
                break;
            case R.id.fly_identity_card2:
                type = 1;
                showTakePhoto();
                break;
            case R.id.fly_driving_card1:
                type = 2;
                showTakePhoto();
                break;
            case R.id.fly_driving_card2:
                type = 3;
                showTakePhoto();
                break;
            case R.id.tv_commit:
                save();
                break;
        }
    }

    private void showTakePhoto() {
        // Both storage-write and camera permission must be granted. On Android 6.0 (M) and later,
        // a missing one triggers a permission request, and this call does not open the dialog.
        boolean hasWriteSdcard = (PackageManager.PERMISSION_GRANTED == getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()));
        boolean hasCamera = (PackageManager.PERMISSION_GRANTED == getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!hasWriteSdcard || !hasCamera)) {
            requestPermission();
        } else {
            // Opens a bottom-anchored dialog with take-photo, choose-photo and cancel actions.
            // Tapping the dialog's root layout or the area outside it also dismisses it.
            NiceDialog.init()
                    .setLayoutId(R.layout.layout_head_dialog)     // 设置dialog布局文件
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                            holder.setOnClickListener(R.id.tv_take_photo, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startCamera();
                                }
                            });
                            holder.setOnClickListener(R.id.tv_choose_photo, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startPick();
                                }
                            });
                            holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            holder.setOnClickListener(R.id.rly_dialog, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    })
                    .setOutCancel(true)     // 外部是否可点击
                    .setDimAmount(0.5f)     // dialog背景暗度 0:完全透明-1:完全黑色
                    .setMargin(38)          // dialog左右两边到屏幕边缘的距离（单位：dp）
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)  // dialog的宽
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setShowBottom(true)     // dialog是否在底部显示
                    .show(getSupportFragmentManager());
        }
    }

    private void takePhoto() {
        // Uses the same permission gate as showTakePhoto, but first points tempFile at a freshly
        // named file in the external storage root before launching the camera.
        boolean hasWriteSdcard = (PackageManager.PERMISSION_GRANTED == getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()));
        boolean hasCamera = (PackageManager.PERMISSION_GRANTED == getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!hasWriteSdcard || !hasCamera)) {
            requestPermission();
        } else {
            tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
            startCamera();
        }

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, Constants.PERMISSION_EXTERNAL_STORAGE, Constants.PERMISSION_EXTERNAL_STORAGE_CODE);
    }

    /**
     * 调用摄像头拍照
     */
    protected void startCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra("camerasensortype", 2);
        captureIntent.putExtra("autofocus", true);
        captureIntent.putExtra("fullScreen", false);
        captureIntent.putExtra("showActionIcons", false);
        // The camera app writes the full image to tempFile through a content URI from the
        // FileProvider authority. For that reason the file itself, not the returned Intent, is
        // checked when the result comes back.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity,
                "com.obmevia.smartpark.provider", tempFile));
        startActivityForResult(captureIntent, PHOTO_CARMERA);
    }

    /**
     * 从相册选取
     */
    protected void startPick() {
        // The picked image comes back as a content URI in data.getData() under PHOTO_PICK.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pick, PHOTO_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_CARMERA:
                // Requires both RESULT_OK and a non-empty file. File.length() returns 0 when the
                // file does not exist, so a capture that left nothing behind is skipped.
                if (resultCode == RESULT_OK && tempFile.length() > 0) {
                    ImgUtil.startUCrop(mActivity, tempFile.getAbsolutePath(), UCROP_REQUESTCODE, 1, 1);
                }
                break;
            case PHOTO_PICK:
                // Only data is checked here, not resultCode. A pick that returns no Intent does
                // nothing.
                if (data != null) {
                    Uri privateImageUri = data.getData();
                    // Resolves the content URI to a filesystem path through the MediaStore DATA
                    // column, because the crop step is started from a path. If the column is
                    // absent (index -1) or its value is empty, no crop starts.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(privateImageUri,
                            filePathColumn, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String imagePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                        if (!AbStrUtil.isEmpty(imagePath)) {
                            ImgUtil.startUCrop(mActivity, imagePath, UCROP_REQUESTCODE, 1, 1);
                        }
                    }
                    // The cursor is closed whenever the query returned one, including when it had
                    // no rows.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            case UCROP_REQUESTCODE:
                // Any result code other than RESULT_ERROR, including a cancel, falls into the else
                // branch. There, a null data Intent leaves the slot unchanged.
                if (resultCode == UCrop.RESULT_ERROR) {
                    AppUtil.showToast(mActivity, "裁剪失败");
                } else {
                    if (data != null) {
                        Uri resultUri = UCrop.getOutput(data);
                        // The upload needs a real file path, so the crop URI is converted and
                        // stored under the current slot. The preview takes the URI directly.
                        mapPaths.put(type, ImgUtil.getRealFilePath(mActivity, resultUri));
                        if (type == 0) {
                            ivIdentityCard1.setImageURI(resultUri);
                        } else if (type == 1) {
                            ivIdentityCard2.setImageURI(resultUri);
                        } else if (type == 2) {
                            ivDrivingCard1.setImageURI(resultUri);
                        } else if (type == 3) {
                            ivDrivingCard2.setImageURI(resultUri);
                        }

                    }
                }
                break;
        }
    }

    private void save() {
        // Checks run in order. All three text fields must be non-blank after trimming, and then
        // the ID number must pass AbStrUtil.isIdentity. Only after both checks pass does the
        // upload start.
        if (TextUtils.isEmpty(edtIdentityCard.getText().toString().trim())
                || TextUtils.isEmpty(edtDrivingCard.getText().toString().trim())
                || TextUtils.isEmpty(edtName.getText().toString().trim())) {
            AppUtil.showToast(mActivity, "请完善个人信息");
        }else if (!AbStrUtil.isIdentity(edtIdentityCard.getText().toString().trim())) {
            AppUtil.showToast(mActivity, "请输入正确的身份证号码");
        } else {
            // Makes two passes over mapPaths. The first counts non-empty slots to size the array,
            // and the second fills it in the same iteration order. For example, with paths only
            // under keys 1 and 3, i is 2 and files holds those two files.
            int i = 0;
            synchronized (this) {
                for (Map.Entry<Integer, String> entry : mapPaths.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        i++;
                    }
                }
            }
            File[] files = new File[i];
            int x = 0;
            synchronized (this) {
                for (Map.Entry<Integer, String> entry : mapPaths.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        files[x] = new File(entry.getValue());
                        x++;
                    }
                }
            }
            // x is reassigned inside the loop, so the anonymous callback needs this unchanging
            // copy to compare against the number of returned URLs.
            int y = x;
            RequestUtils.uploadFiles(files, new HttpCallBack<List<String>>(mActivity) {
                @Override
                protected void onSuccess(Call call, Response response, List<String> strings) {
                    // A count mismatch stops here without calling saveDocument. Otherwise URLs are
                    // assigned by position: walking mapPaths in the same order as when the files
                    // were collected, the n-th non-empty slot gets strings.get(n). In the keys 1
                    // and 3 example, imaUrls slots 1 and 3 are filled and slots 0 and 2 stay empty
                    // strings.
                    if (strings.size() != y) {
                        AppUtil.showToast(mActivity, "上传失败");
                    } else {
                        int index = 0;
                        for (Map.Entry<Integer, String> entry : mapPaths.entrySet()) {
                            if (!TextUtils.isEmpty(entry.getValue())) {
                                imaUrls.set(entry.getKey(), strings.get(index));
                                index++;
                            }
                        }
                        saveDocument();
                    }
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    AppUtil.showToast(mActivity, message);
                }
            });
        }
    }

    private void saveDocument() {
        // Sends the four slot URLs in slot order 0 to 3, together with the trimmed field values,
        // the stored token and the user id. A slot with no new upload is sent as its empty string.
        RequestUtils.updateUserDocument(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), imaUrls.get(0) , imaUrls.get(1), imaUrls.get(2), imaUrls.get(3),
                edtIdentityCard.getText().toString().trim(), edtDrivingCard.getText().toString().trim(), edtName.getText().toString().trim(),
                new HttpCallBack<String>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, String o) {
                AppUtil.showToast(mActivity, "保存成功");
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }
}
