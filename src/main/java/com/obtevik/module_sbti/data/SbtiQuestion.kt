/*
 * One quiz question with its option texts, tagged by dimension.
 */
package com.obtevik.module_sbti.data

data class SbtiQuestion(
    val id: Int,
    val text: String,
    val dimension: String,
    val reverse: Boolean = false,
    val options: List<String>
)
