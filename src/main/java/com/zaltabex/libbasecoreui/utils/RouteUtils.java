package com.zaltabex.libbasecoreui.utils;

import android.content.Intent;

import com.zaltabex.libbasecoreui.BaseApplication;
import com.zaltabex.libbasecoreui.pay.OpenVipActivity;

/** Opens the base library's pages from anywhere in the app. */
public class RouteUtils {
    public static void routeToOpenVip() {
        BaseApplication app = BaseApplication.getApplication();
        app.startActivity(new Intent(app, OpenVipActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
