/*
 * Adapts the banner library's image hook to ImageLoadUtils, passing k3_banner_default for both
 * drawable arguments of every banner image load.
 */
package com.talviren.ssczlib.module.game.banner;

import android.content.Context;
import android.widget.ImageView;

import com.talviren.ssczlib.R;
import com.talviren.ssczlib.util.image.ImageLoadUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoadUtils.loadImage(context, path, imageView,
                R.drawable.k3_banner_default, R.drawable.k3_banner_default);
    }
}
