package com.zaltabex.libbasecoreui.baseswitch;

import com.zaltabex.libbasecoreui.pay.VipBilling;

/** The user's pay state, as the billing service reports it. */
public class SwitchKeyUtils {
    /** Whether the user has paid for VIP. */
    public static boolean getPayStatus() {
        return VipBilling.isPaid();
    }
}
