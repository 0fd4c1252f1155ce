// Stand-in for PictureSelector 2.x's PictureSelector (the library is not served here): opens the
// stand-in gallery for a result or a preview of picked media, and reads the picked media back
// from the result intent (an ArrayList<LocalMedia> under PictureConfig.EXTRA_RESULT_SELECTION).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The theme of the preview screen; the stand-in screen has none to apply. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_POSITION, position);
        intent.putExtra(PictureConfig.EXTRA_SELECT_LIST, new ArrayList<>(medias));
        activity.startActivity(intent);
    }

    public void externalPictureVideo(String path) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_MEDIA_PATH, path);
        activity.startActivity(intent);
    }

    public void externalPictureAudio(String path) {
        externalPictureVideo(path);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null
                : (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }
}
