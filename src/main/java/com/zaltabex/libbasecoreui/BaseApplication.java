/*
 * Abstract Application that saves itself to a static field in onCreate and applies the subclass's
 * night mode. It then runs the two init hooks. initNormalSdk initialises ARouter, and initThirdSdk
 * does nothing unless a subclass overrides it. Subclasses supply the abstract callbacks and
 * settings.
 */
package com.zaltabex.libbasecoreui;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's base Application: keeps the instance for static access and runs the start hooks,
 * initNormalSdk before initThirdSdk.
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication application;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the hooks run, so getApplication() already returns this inside them.
        // Before onCreate it returns null.
        application = this;
        AppCompatDelegate.setDefaultNightMode(getDayNightMode());
        initNormalSdk();
        initThirdSdk();
    }

    public void initNormalSdk() {
        ARouter.init(this);
    }

    public void initThirdSdk() {
    }

    public abstract void onOpen();

    public abstract void onPay(double monthPrice);

    public abstract void onRegister();

    public abstract boolean appIsDebug();

    public abstract String getHttpHost();

    public abstract String getChannel();

    public abstract int getDayNightMode();
}
