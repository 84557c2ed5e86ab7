/*
 * Holds content and source strings; both have defaults, so no arguments are required.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class PopularCopyWritingEntity(val content: String = "", val source: String = "")
