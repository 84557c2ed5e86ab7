/*
 * Exercises the mood calendar tab and the screens it routes to, with notes saved through
 * TestNotes. XQMainFragment is hosted in a bare FragmentActivity. The page of its ViewPager2 is
 * found through the RecyclerView inside it, and day cells are found by child index in a
 * MonthDayGridView. The tests cover which mood a day shows and where taps lead, and the
 * once-per-day sentence dialog. They also cover the year picker's result re-anchoring the
 * calendar, the ring telling a drag from a tap, and the mood library handing its pick back.
 * Started activities are checked through the intents recorded on the application or host shadow.
 */
package com.pritavia.module_xqrj_lc

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obtevik.module_xq_statistics.activity.StatisticsActivity
import com.pritavia.module_xqrj_lc.fragment.XQMainFragment
import com.pritavia.module_xqrj_lc.ui.BqLibraryActivity
import com.pritavia.module_xqrj_lc.ui.MainXQActivity
import com.pritavia.module_xqrj_lc.ui.SelectYearActivity
import com.pritavia.module_xqrj_lc.utils.TimeUtils
import com.pritavia.module_xqrj_lc.widget.CircularSegmentLayout
import com.pritavia.module_xqrj_lc.widget.MonthDayGridView
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.notebook_edit.ui.DiaryEditActivity
import com.zaltabex.notebook_edit.ui.DiaryFileListActivity
import com.zaltabex.notebook_edit.ui.DiaryListActivity
import com.zaltabex.notebook_edit.ui.DiarySearchActivity
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.YearMonth
import com.zaltabex.lib_emo.R as EmoR
import com.zaltabex.notebook_edit.R as EditR

@RunWith(RobolectricTestRunner::class)
class XqCalendarTest {
    /**
     * This is a getter, so every access returns the application of the test that is currently
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun grid(pager: ViewPager2): MonthDayGridView {
        // ViewPager2's first child is its internal RecyclerView. The visible page is the holder at
        // currentItem, which exists only once that page has been laid out.
        val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!
        return holder.itemView.requireViewById<MonthDayGridView>(R.id.monthGrid)
    }

    private fun cell(grid: MonthDayGridView, ym: YearMonth, day: Int) =
        grid.getChildAt(ym.atDay(1).dayOfWeek.value % 7 + day - 1) as FrameLayout

    /**
     * Returns the resource id that the ImageView's drawable was created from, as recorded by its
     * shadow.
     */
    private fun iconOf(view: View) = shadowOf((view as ImageView).drawable).createdFromResId

    private fun calendarTab(): View {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views can be found as soon as this
        // returns.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, XQMainFragment()).commitNow()
        return host.requireViewById<View>(android.R.id.content)
    }

    @Test
    fun calendarTabShowsLatestMoodPerDayAndRoutesTaps() {
        val repo = TestNotes.repository()
        val prev = YearMonth.now().minusMonths(1)
        val day3 = prev.atDay(3).atTime(9, 0)
        // Created later but updated earlier: the day shows the latest update, "累".
        TestNotes.save(repo, "好", day3.plusHours(3), TestNotes.millis(day3))
        // save returns the new note's id, which is later expected as the note_id extra of the list
        // screen.
        val latest = TestNotes.save(repo, "累", day3, TestNotes.millis(day3.plusHours(5)))
        val root = calendarTab()
        val pager = root.requireViewById<ViewPager2>(R.id.monthPager)
        // Waits until the pager has created a page and that page's grid has been laid out.
        TestNotes.waitUntil { pager.childCount > 0 && grid(pager).isLaidOut }

        pager.setCurrentItem(pager.currentItem + 1, false)
        TestNotes.waitUntil { grid(pager).isLaidOut }
        // One page forward is next month. A day there does not handle the tap, so performClick
        // returns false.
        assertFalse(cell(grid(pager), YearMonth.now().plusMonths(1), 1).performClick())

        // Two pages back from next month is last month, which holds the two notes on day 3.
        pager.setCurrentItem(pager.currentItem - 2, false)
        // Day 3's icon becomes visible only after the month's notes have loaded.
        TestNotes.waitUntil { cell(grid(pager), prev, 3).getChildAt(0).isVisible }
        assertEquals("${prev.year}年", root.requireViewById<TextView>(R.id.tvCalendarYear).text)
        assertEquals(EmoR.mipmap.nb_bq_lei, iconOf(cell(grid(pager), prev, 3).getChildAt(0)))
        // Day 5 has no note, so its second child shows the plain day number.
        assertEquals("5", (cell(grid(pager), prev, 5).getChildAt(1) as TextView).text)

        cell(grid(pager), prev, 3).performClick()
        val list = shadowOf(app).nextStartedActivity
        assertEquals(DiaryListActivity::class.java.name, list.component!!.className)
        // The timestamp is the creation time of "累" (09:00), the note with the latest update, not
        // the note created later.
        assertEquals(TestNotes.millis(day3), list.getLongExtra("timestamp", 0))
        assertEquals(latest, list.getLongExtra("note_id", 0))

        val wheel = root.requireViewById<ViewGroup>(R.id.circularSegmentLayout)
        // A day without notes does handle the tap, and it shows the mood wheel instead of opening
        // a screen.
        assertTrue(cell(grid(pager), prev, 5).performClick())
        assertTrue(root.requireViewById<View>(R.id.bqCircle).isVisible)
        // The first segment opens the editor with 平静 and the tapped day, and it hides the wheel.
        wheel.getChildAt(0).performClick()
        val editor = shadowOf(app).nextStartedActivity
        assertEquals(DiaryEditActivity::class.java.name, editor.component!!.className)
        assertEquals("平静", editor.getStringExtra("mood_name"))
        assertEquals(prev.atDay(5).toString(), editor.getStringExtra("date"))
        assertFalse(root.requireViewById<View>(R.id.bqCircle).isVisible)
        cell(grid(pager), prev, 5).performClick()
        // The wheel is hidden after each pick, so day 5 is tapped again before the second segment
        // can be reached.
        wheel.getChildAt(1).performClick()
        val library = shadowOf(app).nextStartedActivity
        assertEquals(BqLibraryActivity::class.java.name, library.component!!.className)
        assertEquals(prev.atDay(5).toString(), library.getStringExtra("date"))
        assertFalse(root.requireViewById<View>(R.id.bqCircle).isVisible)

        // The statistics and gallery screens receive the month currently shown, as
        // YearMonth.toString gives it (yyyy-MM).
        root.requireViewById<View>(R.id.ivStats).performClick()
        val stats = shadowOf(app).nextStartedActivity
        assertEquals(StatisticsActivity::class.java.name, stats.component!!.className)
        assertEquals(prev.toString(), stats.getStringExtra("extra_year_month"))
        root.requireViewById<View>(R.id.ivGallery).performClick()
        val files = shadowOf(app).nextStartedActivity
        assertEquals(DiaryFileListActivity::class.java.name, files.component!!.className)
        assertEquals(prev.toString(), files.getStringExtra("year_month"))
        root.requireViewById<View>(R.id.ivSearch).performClick()
        assertEquals(DiarySearchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun dailySentenceShowsOncePerDay() {
        TestNotes.repository()
        val root = calendarTab()
        // The dialog is visible on the first opening of the tab on a given day.
        assertTrue(root.requireViewById<View>(R.id.dialogDailyRoot).isVisible)
        val word = root.requireViewById<TextView>(R.id.tvDialogOneWord)
        // The sentence is filled in after the tab opens, so the test waits for it to appear.
        TestNotes.waitUntil { word.text.isNotEmpty() }
        val json = app.assets.open("beautiful_sentences.json").bufferedReader().readText()
        val sentences = JSONObject(json).getJSONArray("sentences")
        // The text only has to start with one of the asset's sentences, so anything appended after
        // the content is allowed.
        assertTrue((0 until sentences.length()).any { word.text.startsWith(sentences.getJSONObject(it).getString("content")) })
        // The day of the month is zero-padded to two digits, for example 5 becomes "05".
        assertEquals("%02d".format(LocalDate.now().dayOfMonth), root.requireViewById<TextView>(R.id.tvDialogDay).text)
        assertTrue(root.requireViewById<View>(R.id.ivShare).isVisible)

        root.requireViewById<View>(R.id.ivDialogDismiss).performClick()
        // Dismissing stores today's day key under "oneResul", where "0" is the default when
        // nothing is stored. A tab opened later the same day then keeps the dialog hidden.
        assertEquals(TimeUtils.getDayKey(System.currentTimeMillis()), MmkvUtils.get("oneResul", "0"))
        assertFalse(root.requireViewById<View>(R.id.dialogDailyRoot).isVisible)
        assertFalse(calendarTab().requireViewById<View>(R.id.dialogDailyRoot).isVisible)
    }

    @Test
    fun yearPickerReturnsTappedMonthAndReanchorsCalendar() {
        val repo = TestNotes.repository()
        val lastYear = YearMonth.now().year - 1
        // A note in March of last year makes the picker's March cell show an icon on day 10.
        TestNotes.save(repo, "好", LocalDate.of(lastYear, 3, 10).atTime(8, 0))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MainXQActivity.start(host)
        val main = Robolectric.buildActivity(MainXQActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertFalse(main.requireViewById<View>(R.id.ivVip).isVisible)
        main.requireViewById<View>(R.id.headerMonthYear).performClick()
        // Tapping the header starts the year picker for a result, and that request is kept to
        // deliver the result back later.
        val request = shadowOf(main).nextStartedActivityForResult

        val picker = Robolectric.buildActivity(SelectYearActivity::class.java, request.intent).setup().get()
        val year = picker.requireViewById<TextView>(R.id.tvYear)
        picker.requireViewById<View>(R.id.ivNext).performClick()
        assertEquals("${lastYear + 1}", year.text)
        // At last year + 1 the next arrow shows nb_icon_xyg_sel. One year back it shows
        // nb_icon_xyg_nor.
        assertEquals(EditR.mipmap.nb_icon_xyg_sel, iconOf(picker.requireViewById<View>(R.id.ivNext)))
        picker.requireViewById<View>(R.id.ivPrev).performClick()
        assertEquals("$lastYear", year.text)
        assertEquals(EditR.mipmap.nb_icon_xyg_nor, iconOf(picker.requireViewById<View>(R.id.ivNext)))
        val months = picker.requireViewById<RecyclerView>(R.id.rvMonths)
        val march = YearMonth.of(lastYear, 3)
        TestNotes.waitUntil {
            // Months are 0-based in this list, so position 2 is March.
            val item = months.findViewHolderForAdapterPosition(2)?.itemView
            item != null && cell(item.requireViewById<MonthDayGridView>(R.id.monthGrid), march, 10).getChildAt(0).isVisible
        }
        months.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(march, SelectYearActivity.getSelectedYearMonth(shadowOf(picker).resultIntent))
        assertTrue(picker.isFinishing)

        // The picker's result is handed to the main activity by hand, as Robolectric does not
        // deliver it on its own.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("${lastYear}年", main.requireViewById<TextView>(R.id.tvCalendarYear).text)
        // The calendar now shows March of last year rather than the current month.
        assertEquals("三月", main.requireViewById<TextView>(R.id.tvCalendarMonth).text)
    }

    @Test
    fun ringTurnsWhenDraggedFromAnImageAndATapStaysTheImagesClick() {
        val ring = CircularSegmentLayout(app)
        // A 400 × 400 content size gives the ring and its images real bounds, so touch points can
        // be computed.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(ring, ViewGroup.LayoutParams(400, 400))
        shadowOf(Looper.getMainLooper()).idle()
        var clicked = -1
        ring.setOnSegmentClickListener { position, _ -> clicked = position }
        val image = ring.getChildAt(0)
        // The touch point is the centre of the first image, taken from its laid-out bounds.
        val (x, y) = (image.left + image.width / 2f) to (image.top + image.height / 2f)
        fun touch(action: Int, t: Long, x: Float, y: Float) {
            ring.dispatchTouchEvent(MotionEvent.obtain(0, t, action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        touch(MotionEvent.ACTION_DOWN, 0, x, y)
        touch(MotionEvent.ACTION_UP, 50, x, y)
        // A down and an up at the same point 50 ms apart count as a tap on segment 0.
        assertEquals(0, clicked)

        clicked = -1
        touch(MotionEvent.ACTION_DOWN, 1000, x, y)
        touch(MotionEvent.ACTION_MOVE, 1100, x - 20, y + 40)
        touch(MotionEvent.ACTION_MOVE, 1200, x - 70, y + 90)
        // The finger ends 70 px left and 90 px down of where it started. Since no click fires, the
        // movement was taken as a drag of the ring.
        touch(MotionEvent.ACTION_UP, 1300, x - 70, y + 90)
        assertEquals(-1, clicked)
        // After the drag the image's top edge lies below the old centre, so it moved with the
        // ring.
        assertTrue("the image moved with the ring", image.top > y)
    }

    @Test
    fun libraryHandsPickedMoodBackToTheEditor() {
        // This route carries a mood name and no day, as when the editor asks for a mood.
        DiaryRouteUtils.routeToMoodSelection("好")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BqLibraryActivity::class.java.name, intent.component!!.className)
        val library = Robolectric.buildActivity(BqLibraryActivity::class.java, intent).setup().get()
        val grid = library.requireViewById<android.widget.GridLayout>(R.id.gridMood)
        fun firstLabel() = ((grid.getChildAt(0) as LinearLayout).getChildAt(1) as FrameLayout).getChildAt(1) as TextView
        // Other tabs are a VIP feature; unpaid, the first tab stays.
        library.requireViewById<LinearLayout>(R.id.tabRow).getChildAt(1).performClick()
        assertEquals("担心", firstLabel().text)

        // The pick goes back to the editor (DiaryEditTest follows it there) and the library closes.
        grid.getChildAt(0).performClick()
        assertTrue(library.isFinishing)

        // Opened from the calendar with a day, the pick opens the editor for that day.
        DiaryRouteUtils.routeToMoodSelection(LocalDate.of(2024, 5, 6))
        val fromCalendar = Robolectric.buildActivity(BqLibraryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fromCalendar.requireViewById<android.widget.GridLayout>(R.id.gridMood).getChildAt(2).performClick()
        val editor = shadowOf(app).nextStartedActivity
        assertEquals(DiaryEditActivity::class.java.name, editor.component!!.className)
        assertEquals("累", editor.getStringExtra("mood_name"))
        assertEquals("2024-05-06", editor.getStringExtra("date"))

        // Opened with no day, neither the library nor the editor gets a date.
        DiaryRouteUtils.routeToMoodSelection(null as LocalDate?)
        val noDay = shadowOf(app).nextStartedActivity
        assertNull(noDay.getStringExtra("date"))
        Robolectric.buildActivity(BqLibraryActivity::class.java, noDay).setup().get()
            .requireViewById<android.widget.GridLayout>(R.id.gridMood).getChildAt(2).performClick()
        assertNull(shadowOf(app).nextStartedActivity.getStringExtra("date"))
    }
}
