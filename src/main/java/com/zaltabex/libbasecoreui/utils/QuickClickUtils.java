package com.zaltabex.libbasecoreui.utils;

import android.os.SystemClock;

/** Tells a tap that follows the last one too soon (a double tap) from a new one. */
public class QuickClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < MIN_INTERVAL_MS;
        if (!fast) {
            lastClick = now;
        }
        return fast;
    }
}
