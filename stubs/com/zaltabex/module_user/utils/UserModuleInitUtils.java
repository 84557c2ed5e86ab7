package com.zaltabex.module_user.utils;

import android.app.Application;

/** Stand-in for the sign-in module's start (sign-in services are not rebuilt here): nothing to set up. */
public class UserModuleInitUtils {
    public static void init(Application application) {
    }
}
