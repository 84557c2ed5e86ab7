/*
 * Tests StatisticsActivity against notes saved through TestNotes. The first test fills last month
 * with thirteen notes, one per day. It opens the screen for that month and checks the note count,
 * the rounded mean score, the pie buckets and the top-ten bar chart. It then steps forward to the
 * current month and back again. The second test opens the current month twenty times, checking
 * that a fast load is never overwritten by placeholders. Database reads finish off the main
 * thread, so each check waits through TestNotes.waitUntil.
 */
package com.obtevik.module_xq_statistics

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obtevik.module_xq_statistics.activity.StatisticsActivity
import com.obtevik.module_xq_statistics.widget.EmotionBarChartView
import com.obtevik.module_xq_statistics.widget.EmotionPieChartView
import com.pritavia.module_xqrj_lc.TestNotes
import com.zaltabex.lib_emo.config.getPromptText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.YearMonth
import com.zaltabex.lib_emo.R as EmoR

@RunWith(RobolectricTestRunner::class)
class StatisticsActivityTest {
    @Test
    fun monthStatisticsShowCountIndexPieAndTopTen() {
        val repo = TestNotes.repository()
        // Using last month lets the next button move forward exactly once, to the current month,
        // where it must then stop.
        val prev = YearMonth.now().minusMonths(1)
        val moods = listOf("担心", "非常棒", "累", "平静", "忧郁", "无感", "心动", "生气", "哼", "困觉", "好", "好", "好")
        // Note i goes on day i + 1 at noon, so the thirteen moods fall on days 1 to 13, one per
        // day.
        moods.forEachIndexed { i, mood -> TestNotes.save(repo, mood, prev.atDay(i + 1).atTime(12, 0)) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        StatisticsActivity.start(host, prev)
        val activity = Robolectric.buildActivity(StatisticsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val count = activity.requireViewById<TextView>(R.id.tv_dairy_num)
        TestNotes.waitUntil { count.text.startsWith("你用 13 篇") }
        // Daily scores 40,100,40,60,40,60,80,20,60,60,80,80,80: mean 61.5 rounds to 62.
        assertEquals("62分", activity.requireViewById<TextView>(R.id.tvEmotionScore).text)
        assertEquals(getPromptText(62), activity.requireViewById<TextView>(R.id.tv_yg).text)
        // These are the daily scores from the comment above, grouped by value from 100 down to 20.
        // There is one 100, four 80s, four 60s, three 40s and one 20, and the counts sum to 13.
        assertArrayEquals(intArrayOf(1, 4, 4, 3, 1), activity.requireViewById<EmotionPieChartView>(R.id.pieChartEmotion).data)
        assertEquals("A+心情 4", activity.requireViewById<TextView>(R.id.legendAp).text)
        // The most frequent mood, met last, leads; the 11th mood met falls out of the ten.
        val top = activity.requireViewById<EmotionBarChartView>(R.id.barChartTop10).entries
        assertEquals(10, top.size)
        // 好 is saved three times, more than any other mood, so it leads with a count of 3.
        assertEquals(EmoR.mipmap.nb_bq_hao to 3, top.first())
        // There are eleven distinct moods but only ten bars, so exactly one mood is left out.
        assertFalse(top.any { it.first == EmoR.mipmap.nb_bq_kj })

        val title = activity.requireViewById<TextView>(R.id.tvMonthYear)
        val next = activity.requireViewById<android.view.View>(R.id.btnMonthNext)
        assertTrue(next.isEnabled)
        next.performClick()
        assertEquals(YearMonth.now().toString(), title.text)
        // The current month has no notes, so the count reads 0. Next is then disabled, and a
        // further click leaves the title on the current month.
        TestNotes.waitUntil { count.text.startsWith("你用 0 篇") }
        assertFalse(next.isEnabled)
        next.performClick()
        assertEquals(YearMonth.now().toString(), title.text)
        activity.requireViewById<android.view.View>(R.id.btnMonthPrev).performClick()
        assertEquals(prev.toString(), title.text)
        // Going back reloads last month and shows its thirteen notes again.
        TestNotes.waitUntil { count.text.startsWith("你用 13 篇") }
    }

    @Test
    fun countAndIndexShowOnEveryOpening() {
        // The load can end before its coroutine first suspends: the placeholders must not overwrite it then.
        val repo = TestNotes.repository()
        // Three 好 notes on day 1 of the current month. One 好 day scores 80, which gives the
        // expected index of 80.
        repeat(3) { TestNotes.save(repo, "好", YearMonth.now().atDay(1).atTime(12, 0)) }
        repeat(20) {
            // Opened without a month extra, the screen shows the current month, which holds the
            // three notes.
            val activity = Robolectric.buildActivity(StatisticsActivity::class.java).setup().get()
            val top = activity.requireViewById<EmotionBarChartView>(R.id.barChartTop10)
            // The wait is on the bar chart, not on the count. A count left on a placeholder
            // therefore fails the assertion instead of being waited past.
            TestNotes.waitUntil { top.entries.isNotEmpty() }
            // take(6) keeps "你用 3 篇", the part of the text that carries the count.
            val count = activity.requireViewById<TextView>(R.id.tv_dairy_num).text.take(6)
            assertEquals("你用 3 篇 80分", "$count ${activity.requireViewById<TextView>(R.id.tvEmotionScore).text}")
        }
    }
}
