/*
 * Sets up the process-wide application object. Multidex is installed when the base context is
 * attached. onCreate then starts JPush and Bugly and publishes an AppConfig through ConfigHolder.
 * Resources are always returned with a default Configuration applied, so the system font scale is
 * dropped and text keeps its default size.
 */
package com.talviren.ttzc.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.Bugly;
import com.talviren.commonlib.base.AppConfig;
import com.talviren.commonlib.base.BaseApplication;
import com.talviren.commonlib.base.ConfigHolder;
import com.talviren.ttzc.AppConstants;

public class AppApplication extends BaseApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before onCreate, so classes in secondary dex files load from the start.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.init(this);

        // The third argument, false, is the Bugly debug flag.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);

        AppConfig config = new AppConfig();
        config.appName = "天天中彩票";
        config.appKey = "";
        config.appId = AppConstants.APP_ID;
        config.apiUrl = "http://api.example/3h45gj/ka9f/api/forward/";
        // Code that reads the config from ConfigHolder sees these values only after this line has
        // run in onCreate.
        ConfigHolder.INSTANCE.setConfig(config);
    }


    @Override
    public Resources getResources() {
        //还原字体大小
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // A default Configuration has fontScale 1, so every call resets scaled text back to normal
        // size.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The reset is needed only for a non-default scale; getResources() reapplies fontScale 1
        // before super handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
}
