package com.zaltabex.libbasecoreui.utils;

import android.content.Context;
import android.content.Intent;

import com.zaltabex.libbasecoreui.ui.AboutUsActivity;

/** Opens the base library's pages from a context. */
public class JumpActivityUtils {
    /** Opens the About page; a null context opens nothing. */
    public static void goAboutUsActivity(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }
}
