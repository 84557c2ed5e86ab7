/*
 * Wraps a list of Item values, each with chengyu, pinyin and diangu strings.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class IdiomAllusionEntity(val list: List<Item>) {
    data class Item(val chengyu: String, val pinyin: String, val diangu: String)
}
