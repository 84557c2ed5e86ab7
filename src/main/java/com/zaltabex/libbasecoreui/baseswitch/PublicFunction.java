package com.zaltabex.libbasecoreui.baseswitch;

import android.widget.Toast;

import com.zaltabex.libbasecoreui.BaseApplication;
import com.zaltabex.libbasecoreui.R;
import com.zaltabex.libbasecoreui.utils.RouteUtils;

/** The VIP gate of the paid features. */
public class PublicFunction {
    /**
     * Whether the feature at pay position {@code position} may be used: a negative position names
     * no paid feature; a paid one needs VIP. When refused and {@code showTip}, tells the user and
     * opens the VIP page.
     */
    public static boolean checkCanUsedByPosition(int position, boolean showTip) {
        if (position < 0 || SwitchKeyUtils.getPayStatus()) {
            return true;
        }
        if (showTip) {
            Toast.makeText(BaseApplication.getApplication(), R.string.base_vip_needed, Toast.LENGTH_SHORT).show();
            RouteUtils.routeToOpenVip();
        }
        return false;
    }
}
