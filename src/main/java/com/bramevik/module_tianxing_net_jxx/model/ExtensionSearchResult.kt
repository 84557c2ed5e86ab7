/*
 * Immutable value of name, type and notes strings, compared field by field.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class ExtensionSearchResult(val name: String, val type: String, val notes: String)
