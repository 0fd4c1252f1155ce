// Stand-in for uCrop's cropping screen (the library is not served here; the screen is UI not
// rebuilt). It closes at once with RESULT_CANCELED; a test plays the person by delivering the
// result intent itself, with the cropped file's Uri under UCrop.EXTRA_OUTPUT_URI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.os.Bundle;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
