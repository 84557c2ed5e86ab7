/*
 * Immutable value of a title and Remark list, shaped exactly like Foreigncar.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class Localcar(val title: String, val remark: List<Remark>)
