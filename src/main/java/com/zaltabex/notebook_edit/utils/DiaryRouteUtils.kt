package com.zaltabex.notebook_edit.utils

import com.alibaba.android.arouter.launcher.ARouter
import java.time.LocalDate

/**
 * 日记路由工具类
 */
object DiaryRouteUtils {

    // Intent Extras Keys
    const val EXTRA_MOOD_NAME = "mood_name"
    /**
     * These key strings must match the ones the target activities read. Renaming one silently
     * drops that value on arrival.
     */
    const val EXTRA_DATE = "date"
    const val EXTRA_NOTE_ID = "note_id"
    const val EXTRA_TIMESTAMP = "timestamp"
    const val EXTRA_YEAR_MONTH = "year_month"

    /**
     * 跳转到日记编辑/添加页面
     * @param moodName 预设的心情名称
     * @param date 日记日期，可以为null
     */
    @JvmStatic
    fun routeToDiaryAdd(moodName: String, date: LocalDate? = null) {
        // The date travels as a String from LocalDate.toString(), in ISO yyyy-MM-dd form, not as a
        // LocalDate; a null date sends no date.
        ARouter.getInstance()
            .build("/notebook_edit/route/DiaryEditActivity")
            .withString(EXTRA_MOOD_NAME, moodName)
            .withString(EXTRA_DATE, date?.toString())
            .navigation()
    }

    /**
     * 根据日记ID跳转到日记编辑页面
     * @param noteId 日记ID
     */
    @JvmStatic
    fun routeToDiaryEdit(noteId: Long) {
        // This uses the same route as routeToDiaryAdd, but only note_id is set here, with no mood
        // name or date.
        ARouter.getInstance()
            .build("/notebook_edit/route/DiaryEditActivity")
            .withLong(EXTRA_NOTE_ID, noteId)
            .navigation()
    }

    /**
     * 根据日记ID跳转到日记预览查阅页面
     * @param noteId 日记ID
     */
    @JvmStatic
    fun routeToDiaryView(noteId: Long) {
        ARouter.getInstance()
            .build("/notebook_edit/route/DiaryViewActivity")
            .withLong(EXTRA_NOTE_ID, noteId)
            .navigation()
    }

    /**
     * 跳转到日记列表页面
     */
    @JvmStatic
    fun routeToDiaryList() {
        ARouter.getInstance()
            .build("/notebook_edit/route/DiaryListActivity")
            .navigation()
    }

    /**
     * 跳转到日记列表页面，携带时间戳和日记ID
     * @param timestamp 日记时间戳
     * @param noteId 日记ID
     */
    @JvmStatic
    fun routeToDiaryList(timestamp: Long, noteId: Long) {
        // Same route as the no-argument overload, with timestamp and note_id added as Long extras.
        ARouter.getInstance()
            .build("/notebook_edit/route/DiaryListActivity")
            .withLong(EXTRA_TIMESTAMP, timestamp)
            .withLong(EXTRA_NOTE_ID, noteId)
            .navigation()
    }

    /**
     * 跳转到日记搜索页面
     */
    @JvmStatic
    fun routeToDiarySearch() {
        ARouter.getInstance()
            .build("/notebook_edit/route/DiarySearchActivity")
            .navigation()
    }

    /**
     * 跳转到指定月份的日记文件列表
     * @param yearMonth 年月字符串
     */
    @JvmStatic
    fun routeToDiaryFileList(yearMonth: String) {
        // yearMonth is passed through unchanged. No format is checked here.
        ARouter.getInstance()
            .build("/notebook_edit/route/DiaryFileListActivity")
            .withString(EXTRA_YEAR_MONTH, yearMonth)
            .navigation()
    }

    /**
     * 跳转到心情选择页面
     * @param moodName 当前选中的心情名称
     */
    @JvmStatic
    fun routeToMoodSelection(moodName: String? = null) {
        // This route sits under a different module prefix than the notebook_edit pages.
        ARouter.getInstance()
            .build("/xqrj_lc/route/BqLibraryActivity")
            .withString(EXTRA_MOOD_NAME, moodName)
            .navigation()
    }

    /**
     * 跳转到心情选择页面
     * @param date 日记日期
     */
    @JvmStatic
    fun routeToMoodSelection(date: LocalDate? = null) {
        // The date is sent under EXTRA_DATE as a String, the same way routeToDiaryAdd sends it.
        ARouter.getInstance()
            .build("/xqrj_lc/route/BqLibraryActivity")
            .withString(EXTRA_DATE, date?.toString())
            .navigation()
    }
}
