/*
 * Parcelable per-dimension result, so it can be passed in Intent extras or saved state.
 */
package com.obtevik.module_sbti.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SbtiDimensionScore(
    val code: String,
    val label: String,
    val levelLetter: String,
    val score: Int,
    val note: String
) : Parcelable
