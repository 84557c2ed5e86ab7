/*
 * Wraps a list of RegionalDetailDto entries in one read-only data holder.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class RegionalDto(
    val list: List<RegionalDetailDto>,
)
