/*
 * Wraps the text of a single tongue twister as one content string.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class TongueTwisterContentEntity (
    val content: String
)
