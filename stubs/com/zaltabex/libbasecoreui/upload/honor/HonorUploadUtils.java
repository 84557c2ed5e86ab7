package com.zaltabex.libbasecoreui.upload.honor;

import android.content.Context;

/** Stand-in for the Honor store's attribution service (not had here): takes the events and sends nothing. */
public class HonorUploadUtils {
    private static final HonorUploadUtils INSTANCE = new HonorUploadUtils();

    public static HonorUploadUtils getInstance() {
        return INSTANCE;
    }

    public void openAction(Context context) {
    }

    public void payAction(Context context, double monthPrice) {
    }

    public void registerAction(Context context) {
    }
}
