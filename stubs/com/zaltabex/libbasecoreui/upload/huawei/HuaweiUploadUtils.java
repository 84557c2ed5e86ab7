package com.zaltabex.libbasecoreui.upload.huawei;

import android.content.Context;

/** Stand-in for the Huawei store's attribution service (not had here): takes the events and sends nothing. */
public class HuaweiUploadUtils {
    private static final HuaweiUploadUtils INSTANCE = new HuaweiUploadUtils();

    public static HuaweiUploadUtils getInstance() {
        return INSTANCE;
    }

    public void openAction(Context context) {
    }

    public void payAction(Context context, double monthPrice) {
    }

    public void registerAction(Context context) {
    }
}
