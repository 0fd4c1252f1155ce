// Stand-in for Meiqia's image loader type (the Meiqia SDK is not served here): how the chat screen
// has an image shown; the app supplies one (utils/MQGlideImageLoader4).
package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.widget.ImageView;

public interface MQImageLoader {
    void displayImage(Activity activity, ImageView imageView, String path, int loadingResId, int failResId,
                      int width, int height);
}
