/*
 * Wraps a list of Item values, each holding fenlei, shanglian and xialian strings.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class DuiLianResult(val list: List<Item>) {
    data class Item(val fenlei: String, val shanglian: String, val xialian: String)
}
