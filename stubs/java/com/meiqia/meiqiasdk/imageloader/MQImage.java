// Stand-in for Meiqia's MQImage (the Meiqia SDK is not served here): the image loader the chat
// screen shows its images with.
package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.widget.ImageView;

public final class MQImage {

    private static MQImageLoader imageLoader;

    private MQImage() {
    }

    public static void setImageLoader(MQImageLoader loader) {
        imageLoader = loader;
    }

    public static void displayImage(Activity activity, ImageView imageView, String path, int loadingResId,
                                    int failResId, int width, int height) {
        imageLoader.displayImage(activity, imageView, path, loadingResId, failResId, width, height);
    }
}
