/*
 * Pairs an icon resource id with the text value that getMood matches on.
 */
package com.zaltabex.lib_emo.config

data class Mood(val iconRes: Int, val value: String)
