/*
 * Looks up the platform dimen by name at run time; getIdentifier gives 0 when it does not exist,
 * and that maps to a result of 0.
 */
package com.talviren.ttzc.util;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarUtils {
    /**
     * The system status bar's height in pixels, 0 where the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
