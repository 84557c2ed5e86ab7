/*
 * Immutable value of a name, an integer pettype and a desc string.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class PetDetail(val name: String, val pettype: Int, val desc: String)
