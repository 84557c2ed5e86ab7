/*
 * Wraps a list of Item values, each a title string with a result string.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class DreamInfoData(val list: List<Item>) {
    data class Item(val title: String, val result: String)
}
