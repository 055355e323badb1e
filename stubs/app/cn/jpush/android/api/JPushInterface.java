// Stand-in for the JPush push SDK: a plain stand-in that lets the app start; it receives no pushes.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    /**
     * Only logs the package name here; the real JPush init registers the app with the push
     * service.
     */
    public static void init(Context context) {
        Log.i("JPushInterface", "push stand-in initialised for " + context.getPackageName());
    }
}
