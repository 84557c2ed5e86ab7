package com.zaltabex.libbasecoreui.pay;

import android.app.Application;

import com.zaltabex.libbasecoreui.BaseApplication;

/**
 * Stand-in for the billing service (billing is not rebuilt here): it answers unpaid. It has no
 * member that sets paid; only a helper among the tests, in this package, sets the field below,
 * for the running Application only, and it is stored nowhere.
 */
public class VipBilling {
    static Application paidFor;

    public static boolean isPaid() {
        return paidFor != null && paidFor == BaseApplication.getApplication();
    }
}
