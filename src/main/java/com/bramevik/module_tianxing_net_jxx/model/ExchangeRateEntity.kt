/*
 * Holds a single amount, money, kept as a string rather than a number.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class ExchangeRateEntity(val money: String)
