/*
 * Because one drawable serves as both placeholder and error image, a failed load looks exactly
 * like one still pending. The loading itself happens in ImageLoadUtils.
 */
package com.talviren.ttzc.util;

import android.content.Context;
import android.widget.ImageView;

import com.talviren.ssczlib.util.image.ImageLoadUtils;
import com.talviren.ttzc.R;

/**
 * Loads list and header images, with k3_banner_default shown before the image arrives and if it
 * fails.
 */
public class ImageLoader {
    public static void load(Context context, Object path, ImageView imageView) {
        ImageLoadUtils.loadImage(context, path, imageView,
                R.drawable.k3_banner_default, R.drawable.k3_banner_default);
    }
}
