/*
 * Both moves last 200 ms. The drag offset is the bar's height read at call time, so a bar not yet
 * measured, with height 0, stays put.
 */
package com.talviren.ttzc.util;

import android.view.View;

/**
 * Slides a bar at the bottom of the screen out of sight while a list is dragged, and back when it
 * stops.
 */
public class BottomBarAnimator {
    private static final long DURATION = 200;

    public static void animateOnDrag(View bar) {
        bar.animate().translationY(bar.getHeight()).setDuration(DURATION);
    }

    public static void animateOnIdle(View bar) {
        bar.animate().translationY(0).setDuration(DURATION);
    }
}
