/*
 * Holds one two-choice question, both answer texts and its scoring axis.
 */
package com.obtevik.module_mbti.mbti

data class MbtiItem(
    val question: String,
    val leftText: String,
    val rightText: String,
    val axis: MbtiAxis,
)
