/*
 * Each load shows the placeholder, tags the view with the requested path, then downloads and
 * decodes on a pool thread and posts the outcome to the main looper. The tag is the only shared
 * state: the posted step touches the view only while its tag is still that same path object.
 */
package com.talviren.ssczlib.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URL off the main thread and sets them on their view on the main thread.
 */
public class ImageLoadUtils {
    /**
     * The pool is fixed at four threads, so at most four downloads run at once and further loads
     * wait in its queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    /**
     * Shows placeholderRes at once and errorRes if the image at path cannot be loaded. A view that
     * was given another path in the meantime keeps that one.
     */
    public static void loadImage(Context context, final Object path, final ImageView imageView,
                                 int placeholderRes, final int errorRes) {
        imageView.setImageResource(placeholderRes);
        imageView.setTag(path);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(String.valueOf(path)).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // bitmap stays null and errorRes is shown
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is compared by reference, not equals, so a later call with an
                        // equal but distinct path object also makes this result step aside.
                        if (imageView.getTag() != path) {
                            return;
                        }
                        if (result != null) {
                            imageView.setImageBitmap(result);
                        } else {
                            imageView.setImageResource(errorRes);
                        }
                    }
                });
            }
        });
    }
}
