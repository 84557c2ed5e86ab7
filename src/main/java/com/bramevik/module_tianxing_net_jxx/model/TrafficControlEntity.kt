/*
 * Holds traffic control information as a single, mutable info string.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class TrafficControlEntity (
    var info: String
)
