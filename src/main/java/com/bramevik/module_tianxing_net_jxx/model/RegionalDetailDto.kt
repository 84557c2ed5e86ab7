/*
 * Describes one area through an integer areatype, paired string names for area, province and city,
 * Float latitude and longitude, and adcode.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class RegionalDetailDto(
    val areatype: Int,
    val areaid: String,
    val areaen: String,
    val areacn: String,
    val provinceen: String,
    val provincecn: String,
    val cityen: String,
    val citycn: String,
    val latitude: Float,
    val longitude: Float,
    val adcode: String,
)
