/*
 * Immutable value pairing a content string with its source string.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class BeautifulPhraseDto(val content: String, val source: String)
