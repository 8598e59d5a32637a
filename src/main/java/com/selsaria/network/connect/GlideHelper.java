package com.selsaria.network.connect;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selsaria.network.R;

/**
 * Image loading with Glide.
 */
public class GlideHelper {

    public enum ImageType {
        /** cropped to a circle */
        OVAL,
        NORMAL
    }

    /** Loads url into view; with placeholder the default avatar shows while loading and on failure. */
    public static void loadImage(ImageView view, String url, ImageType type, boolean placeholder) {
        RequestOptions options = type == ImageType.OVAL ? RequestOptions.circleCropTransform() : new RequestOptions();
        if (placeholder) {
            options = options.placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar);
        }
        Glide.with(view).load(url).apply(options).into(view);
    }

    public static void loadImage(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    public static void loadDefaultAvatar(ImageView view) {
        loadImage(view, R.drawable.icon_default_avatar);
    }
}
