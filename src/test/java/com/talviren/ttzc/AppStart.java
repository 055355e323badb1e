/*
 * Runs as a JUnit test under Robolectric on a fixed 360 by 640 dp xhdpi screen with native
 * graphics, so the drawn window holds real pixels. The activity is not named in the test but taken
 * from the manifest. The picture is taken only after the main list holds more than one item and
 * background threads have had time to finish.
 */
package com.talviren.ttzc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would (mvn test -Dtest=AppStart): Robolectric creates AppApplication
 * from the manifest, this starts the launcher activity against the stand-in web API, prints the
 * title and the texts on the screen and saves the window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Ui.serve(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcl_baodao);
        // The list counts as filled once it holds more than one adapter item.
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // The sleep gives pool threads real time to finish before the picture is taken.
        Thread.sleep(1000);
        Ui.idle();
        View window = activity.getWindow().getDecorView();
        System.out.println("Title: " + Ui.text(activity, R.id.tv_basetitle));
        printTexts(window);
        // The bitmap is sized from the decor view. Under these qualifiers xhdpi means 2 pixels per
        // dp, so a full-screen window gives 720 by 1280.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen as target/start.png");
    }

    /**
     * Prints depth-first, each parent before its children. isShown also requires every ancestor to
     * be visible, and empty texts are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
