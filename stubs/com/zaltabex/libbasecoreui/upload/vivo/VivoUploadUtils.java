package com.zaltabex.libbasecoreui.upload.vivo;

import android.content.Context;

/** Stand-in for the Vivo store's attribution service (not had here): takes the events and sends nothing. */
public class VivoUploadUtils {
    private static final VivoUploadUtils INSTANCE = new VivoUploadUtils();

    public static VivoUploadUtils getInstance() {
        return INSTANCE;
    }

    public void openAction(Context context) {
    }

    public void payAction(Context context, double monthPrice) {
    }

    public void registerAction(Context context) {
    }
}
