package com.zaltabex.libbasecoreui.utils

import androidx.compose.runtime.Composable

/** The banner ad of page [key]. No ad SDK is had here, so it shows nothing. */
@Composable
fun BannerAdView(key: String) {
}
