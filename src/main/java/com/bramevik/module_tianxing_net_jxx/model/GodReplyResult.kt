/*
 * Immutable value pairing a title string with a content string.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class GodReplyResult(val title: String, val content: String)
