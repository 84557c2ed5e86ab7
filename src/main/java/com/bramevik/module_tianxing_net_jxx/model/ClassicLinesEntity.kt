/*
 * Immutable value pairing a dialogue string with its source string.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class ClassicLinesEntity(val dialogue: String, val source: String)
