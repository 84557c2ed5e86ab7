package com.zaltabex.libbasecoreui.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zaltabex.libbasecoreui.baseswitch.PublicFunction

/**
 * The app's ad layer. No ad SDK is had here, so it shows no ad: a click runs its action at once,
 * once the VIP gate lets a paid feature through.
 */
object AdUtil {
    /** Runs [callback] for a click at ad place [type] if the feature at [payPosition] may be used (-1: no paid feature). */
    @JvmStatic
    fun clickAdAndPay(activity: Activity, type: Int, payPosition: Int, callback: () -> Unit) {
        if (PublicFunction.checkCanUsedByPosition(payPosition, true)) {
            callback()
        }
    }

    /** Counts a click at ad place [type] and runs [callback]. */
    @JvmStatic
    fun countClick(activity: Activity, type: Int, callback: () -> Unit) {
        callback()
    }

    /** The feed ad of page [key]: none here, so its container stays empty and takes no room. */
    @JvmStatic
    fun showInformationAd(activity: Activity, container: ViewGroup, key: String) {
        container.removeAllViews()
        container.visibility = View.GONE
    }
}
