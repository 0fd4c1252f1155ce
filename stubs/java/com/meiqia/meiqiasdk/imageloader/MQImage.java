// Stand-in for Meiqia's MQImage (the Meiqia SDK is not served here): where the app hands in the
// image loader for the chat screen's images. The stand-in chat screen shows no images, so the
// loader is accepted and dropped.
package com.meiqia.meiqiasdk.imageloader;

public final class MQImage {

    private MQImage() {
    }

    public static void setImageLoader(MQImageLoader loader) {
    }
}
