package com.zaltabex.libbasecoreui.myDb.database;

import android.app.Application;

import com.zaltabex.libbasecoreui.BaseApplication;

/** The app's local database stores. */
public class MyDaoUtils {
    private static DateManager dateManager;

    /** The check-in store, opened on the running Application. */
    public static synchronized DateManager getDateManager() {
        Application app = BaseApplication.getApplication();
        if (dateManager == null || dateManager.application != app) {
            dateManager = new DateManager(app);
        }
        return dateManager;
    }
}
