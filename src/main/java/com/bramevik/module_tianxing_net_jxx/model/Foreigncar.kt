/*
 * Immutable value of a title string and a list of Remark values.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class Foreigncar(val title: String, val remark: List<Remark>)
