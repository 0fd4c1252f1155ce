// Stand-in for uCrop's UCrop (the library is not served here): a crop request from a source image
// to a destination Uri, started for a result on the stand-in crop screen (the request intent
// carries both Uris under EXTRA_INPUT_URI / EXTRA_OUTPUT_URI); getOutput reads the cropped file's
// Uri back from the result intent's EXTRA_OUTPUT_URI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 10;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Intent request = new Intent();

    private UCrop(Uri source, Uri destination) {
        request.putExtra(EXTRA_INPUT_URI, source);
        request.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The crop frame's shape; the stand-in screen has no frame to shape. */
    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        request.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(request, requestCode);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
