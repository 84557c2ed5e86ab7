/*
 * Immutable value of name, occupation and content strings, compared field by field.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class StarEncyclopediaEntity(val name: String, val occupation: String, val content: String)
