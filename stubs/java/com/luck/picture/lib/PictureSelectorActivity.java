// Stand-in for PictureSelector 2.x's gallery, camera and preview screens (the library is not
// served here; these screens are device UI not rebuilt). It closes at once with RESULT_CANCELED;
// a test plays the person by delivering the result intent itself (see PictureConfig).
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
