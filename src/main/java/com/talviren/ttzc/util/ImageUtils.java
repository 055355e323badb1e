package com.talviren.ttzc.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the header images of the detail screens, as ImageLoader does for lists.
 */
public class ImageUtils {
    public static void loadImage(Context context, Object path, ImageView imageView) {
        ImageLoader.load(context, path, imageView);
    }
}
