/*
 * Immutable value of title, grade and content; grade is text, not a number.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class ConstellPairResultModel(val title: String, val grade: String, val content: String)
