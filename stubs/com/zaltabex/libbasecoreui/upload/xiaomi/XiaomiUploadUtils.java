package com.zaltabex.libbasecoreui.upload.xiaomi;

import android.content.Context;

/** Stand-in for the Xiaomi store's attribution service (not had here): takes the events and sends nothing. */
public class XiaomiUploadUtils {
    private static final XiaomiUploadUtils INSTANCE = new XiaomiUploadUtils();

    public static XiaomiUploadUtils getInstance() {
        return INSTANCE;
    }

    public void openAction(Context context) {
    }

    public void payAction(Context context, double monthPrice) {
    }

    public void registerAction(Context context) {
    }
}
