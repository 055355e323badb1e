// Stand-in for the banner library's image loader base: only what this app uses, written for this project.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * A banner hands each slide's path to displayImage, which shows it in the slide's ImageView.
 */
public abstract class ImageLoader {
    /**
     * The library's base also supplies createImageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
