/*
 * Holds a page number (curpage), a count (allnum) and a list of PetNewsDetail items.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class PetNewsDto(
    val curpage: Int,
    val allnum: Int,
    val newslist: List<PetNewsDetail>
)
