package com.zaltabex.libbasecoreui.pay;

import com.zaltabex.libbasecoreui.BaseApplication;

/** Test helper: sets the billing stand-in to paid for the running Application. */
public final class TestBilling {
    public static void setPaid() {
        VipBilling.paidFor = BaseApplication.getApplication();
    }
}
