package com.obtevik.module_sbti.ui.local

/** 一套离线测试：类型、标题与题目 */
data class LocalTest(val type: String, val title: String, val questions: List<String>)
