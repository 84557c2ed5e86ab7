package com.zaltabex.libbasecoreui.upload.oppo;

import android.content.Context;

/** Stand-in for the Oppo store's attribution service (not had here): takes the events and sends nothing. */
public class OppoUploadUtils {
    private static final OppoUploadUtils INSTANCE = new OppoUploadUtils();

    public static OppoUploadUtils getInstance() {
        return INSTANCE;
    }

    public void openAction(Context context) {
    }

    public void payAction(Context context, double monthPrice) {
    }

    public void registerAction(Context context) {
    }
}
