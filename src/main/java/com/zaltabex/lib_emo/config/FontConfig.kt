/*
 * Holds the font resource id for the maoken typeface.
 */
package com.zaltabex.lib_emo.config

import com.zaltabex.lib_emo.R

object FontConfig {
    // 字体资源
    val maoKenFont = R.font.maoken
}
