/*
 * Keeps the process's Application as a static context and, on startup, sets up routing and
 * analytics; getAppContext answers null until onCreate has run.
 */
package com.elridor.fanli.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.fanli.business.env.AppEnvironment;
import com.elridor.fanli.business.net.NetRequestParams;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class StepGiftApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because AppEnvironment.isDebugMode, called next, reads the debuggable flag
        // through this context and answers false while it is null.
        appContext = this;
        if (AppEnvironment.isDebugMode()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(NetRequestParams.buildUrl("sa")));
    }
}
