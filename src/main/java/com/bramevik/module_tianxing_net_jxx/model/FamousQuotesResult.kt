/*
 * Immutable value pairing a content string with its author string.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class FamousQuotesResult(val content: String, val author: String)
