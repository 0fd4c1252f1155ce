/*
 * Adapts Glide to the chat SDK's image loader interface, so chat images load through the same
 * library as the rest of the app.
 */
package com.obmevia.smartpark.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

/**
 * 美洽客服页面的图片加载器，使用 Glide 4 加载
 */

public class MQGlideImageLoader4 implements MQImageLoader {

    @Override
    public void displayImage(Activity activity, ImageView imageView, String path, int loadingResId, int failResId,
                             int width, int height) {
        // override makes Glide decode at the width and height the SDK passes; the loading and
        // failure drawables also come from the SDK.
        Glide.with(activity).load(path)
                .apply(new RequestOptions().placeholder(loadingResId).error(failResId).override(width, height))
                .into(imageView);
    }
}
