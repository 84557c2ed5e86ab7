/*
 * Immutable value of three strings, abbr, province and city, compared field by field.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class CarNumberEntity(val abbr: String, val province: String, val city: String)
