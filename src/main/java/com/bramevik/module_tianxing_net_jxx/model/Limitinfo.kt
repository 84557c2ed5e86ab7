/*
 * Immutable value of date, week and number, all three kept as strings.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class Limitinfo(val date: String, val week: String, val number: String)
