/*
 * Immutable value pairing xing with a content string, compared by value.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class FamilyNameEntity(val xing: String, val content: String)
