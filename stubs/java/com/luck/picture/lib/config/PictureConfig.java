// Stand-in for PictureSelector 2.x's PictureConfig (the library is not served here): the intent
// extra keys the stand-in gallery uses. A test playing the person delivers the picked media as an
// ArrayList<LocalMedia> under EXTRA_RESULT_SELECTION in the result intent.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Result: ArrayList<LocalMedia> of the picked media (read by PictureSelector.obtainMultipleResult). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** Request: ArrayList<LocalMedia> already picked (gallery) or to preview (preview). */
    public static final String EXTRA_SELECT_LIST = "extra_select_list";
    /** Request: which media the gallery shows (PictureMimeType.ofImage() ...). */
    public static final String EXTRA_CHOOSE_MODE = "extra_choose_mode";
    /** Request: the index of the picture to preview first. */
    public static final String EXTRA_POSITION = "extra_position";
    /** Request: path of the video or audio to play. */
    public static final String EXTRA_MEDIA_PATH = "extra_media_path";

    private PictureConfig() {
    }
}
