/*
 * Pairs a mood with an integer score as one value.
 */
package com.zaltabex.lib_emo.config

data class MoodTopData(
    val mood: Mood,
    val score: Int
)
