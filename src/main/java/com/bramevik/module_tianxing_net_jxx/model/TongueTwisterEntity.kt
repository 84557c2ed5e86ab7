/*
 * Groups tongue twisters as a mutable list of content entities.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class TongueTwisterEntity (
    val list: MutableList<TongueTwisterContentEntity>
)
