/*
 * Wraps a list of PetDetail items in a single read-only data holder.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class PetsDto(val list: List<PetDetail>)
