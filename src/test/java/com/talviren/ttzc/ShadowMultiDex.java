/*
 * Makes MultiDex.install do nothing when Robolectric runs the app, in tests whose configuration
 * registers this class as the shadow of MultiDex.
 */
package com.talviren.ttzc;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no APK to install secondary dex files from; on a device the real install runs.
 */
@Implements(MultiDex.class)
public class ShadowMultiDex {
    @Implementation
    protected static void install(Context context) {
    }
}
