/*
 * Holds a translation record with src and dst text and from and to values, all strings.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class TranslateDto(
    val dst: String,
    val from: String,
    val src: String,
    val to: String
)
