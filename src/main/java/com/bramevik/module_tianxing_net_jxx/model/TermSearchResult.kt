/*
 * Holds one term search result: an abbreviation, its type and its notes.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class TermSearchResult (
    val abbr: String,
    val type: String,
    val notes: String
    )
