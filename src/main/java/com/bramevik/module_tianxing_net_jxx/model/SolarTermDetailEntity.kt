/*
 * Immutable value of name, date and content, with the date kept as text.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class SolarTermDetailEntity(val name: String, val date: String, val content: String)
