/*
 * Pairs a quest string with its answer string as read-only values.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class RiddlesEntity(val quest: String, val answer: String)
