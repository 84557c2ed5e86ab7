package com.zaltabex.libbasecoreui.pay;

import android.app.Application;

import androidx.annotation.VisibleForTesting;

import com.zaltabex.libbasecoreui.BaseApplication;

/**
 * Stand-in for the billing service (billing is not rebuilt here): it answers unpaid. Only test
 * code sets it to paid, with setPaidForTest; that holds for the running Application only and is
 * stored nowhere.
 */
public class VipBilling {
    private static Application paidFor;

    public static boolean isPaid() {
        return paidFor != null && paidFor == BaseApplication.getApplication();
    }

    @VisibleForTesting
    public static void setPaidForTest(boolean paid) {
        paidFor = paid ? BaseApplication.getApplication() : null;
    }
}
