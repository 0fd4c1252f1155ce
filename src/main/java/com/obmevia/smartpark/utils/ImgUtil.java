/*
 * Connects picked images to cropping. getRealFilePath turns a gallery Uri into a file path, and
 * startUCrop hands that path to the UCrop screen, whose result comes back through onActivityResult
 * with the given request code.
 */
package com.obmevia.smartpark.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 图片裁剪与路径
 */
public class ImgUtil {

    /**
     * 裁剪 sourcePath 的图片，结果保存在缓存目录，在 onActivityResult(requestCode) 中用 UCrop.getOutput 读取
     */
    public static void startUCrop(Activity activity, String sourcePath, int requestCode, float aspectRatioX, float aspectRatioY) {
        Uri sourceUri = Uri.fromFile(new File(sourcePath));
        // The timestamp gives each crop a new file in the app cache, so a later crop does not
        // overwrite an earlier result.
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .start(activity, requestCode);
    }

    /**
     * Uri 对应的文件路径：file 直接取路径，content 从媒体库查询
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is read as a bare path, the same way as a file Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the MediaStore DATA column is requested. A provider that returns no cursor or
            // no row leaves path null, and any scheme other than file or content also returns
            // null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                // The cursor is closed whether or not a row was found, so each query releases its
                // resources.
                cursor.close();
            }
        }
        return path;
    }
}
