/*
 * Wraps a list of Content values, each a title string with content.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class InternetSlangDto(val list: List<Content>) {
    data class Content(val title: String, val content: String)
}
