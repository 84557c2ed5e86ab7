/*
 * Immutable value pairing word with wordfrom, both strings, compared by value.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class OneResult(val word: String, val wordfrom: String)
