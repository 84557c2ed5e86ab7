/*
 * Immutable value pairing a title string with a description string.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class PetNewsDetail(val title: String, val description: String)
