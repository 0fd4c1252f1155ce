/*
 * Loads a network image into an ImageView through Glide, with or without a placeholder drawable.
 */
package com.obmevia.smartpark.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 网络图片加载
 */
public class GlideUtil {

    /**
     * 加载中和加载失败（包括 url 为 null）时显示 placeholderResId
     */
    public static void showImageView(Context context, String url, int placeholderResId, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so the request stops
        // when the screen goes away.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }

    public static void showImageView(Context context, String url, ImageView imageView) {
        // With no RequestOptions, neither a placeholder nor an error drawable is set.
        Glide.with(context).load(url).into(imageView);
    }
}
