/*
 * Five grades whose scores run from 100 down to 20 in steps of 20 and feed the averages.
 */
package com.zaltabex.lib_emo.config

/**
 * 情绪等级：按分值从高到低分五级。
 * score：该等级的固定分值。
 */
enum class MoodLevel(val label: String, val score: Int) {
    A_PP("A++", 100),
    A_P("A+", 80),
    A("A", 60),
    A_M("A-", 40),
    A_MM("A--", 20)
}
