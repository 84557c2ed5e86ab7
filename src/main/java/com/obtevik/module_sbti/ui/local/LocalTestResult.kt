/*
 * Carries one finished local test outcome: score, maximum, percentage, level and advice.
 */
package com.obtevik.module_sbti.ui.local

internal data class LocalTestResult(
    val score: Int,
    val maxScore: Int,
    val percent: Int,
    val levelTitle: String,
    val summary: String,
    val tips: List<String>
)
