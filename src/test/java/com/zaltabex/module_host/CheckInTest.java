/*
 * Walks the daily check-in flow under Robolectric at 420dpi. Opening CanderActivity prompts with a
 * popup, and fillIn drives the two popups that save one DateDbEntity through MyDaoUtils. The tests
 * then find that row again in MoodFragment's month grid and line chart and in the second
 * fragment's list. They also open past days from the calendar and call CalendarDateAdapter
 * directly for future dates and recycled views. The helpers keep no state of their own: popups are
 * found as the application shadow's latest PopupWindow, and month grids by paging the ViewPager2.
 */
package com.zaltabex.module_host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltabex.libbasecoreui.myDb.database.MyDaoUtils;
import com.zaltabex.libbasecoreui.myDb.entity.DateDbEntity;
import com.zaltabex.module_host.activity.CanderActivity;
import com.zaltabex.module_host.adapter.CalendarDateAdapter;
import com.zaltabex.module_host.bean.DateBean;
import com.zaltabex.module_host.fragment.MoodFragment;
import com.zaltabex.module_host.utils.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Daily check-in (CanderActivity), the mood calendar and chart (MoodFragment), the list (DiaryFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "420dpi")
public class CheckInTest {
    private static List<DateDbEntity> rows() {
        // Tests rely on rows coming back in the order they were saved: get(0) is the first
        // check-in and get(1) the second.
        return MyDaoUtils.getDateManager().queryAll(DateDbEntity.class);
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null while no popup has been shown; otherwise the newest one's content, so comparing
        // identities tells whether a new popup opened.
        return window == null ? null : window.getContentView();
    }

    /** Lays out a popup's list and clicks its row. */
    private static void clickRow(View popup, int position) {
        RecyclerView list = popup.findViewById(R.id.recyclerView);
        // An exact width of 1080 and a height of at most 1920 give the list a size, so its rows
        // get view holders; without a layout, findViewHolderForAdapterPosition would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks mood, then reason and tag in the second popup, and presses 完成; 下一步 needs a mood and 完成 a tag. */
    private static void fillIn(int mood, int tag, String reason) {
        // Taken before anything is pressed, so the refused 完成 below can be shown to add no row.
        int saved = rows().size();
        View first = popup();
        first.findViewById(R.id.btn_start).performClick();
        assertSame("no next step before a mood is picked", first, popup());
        // Mood is the row index in the first popup's list; tests map 0 to 非常难过 and 4 to 非常开心.
        clickRow(first, mood);
        first.findViewById(R.id.btn_start).performClick();
        View second = popup();
        assertNotSame(first, second);
        ((EditText) second.findViewById(R.id.edit_name)).setText(reason);
        second.findViewById(R.id.btn_finish).performClick();
        // Pressing 完成 with a reason but no tag must leave the row count as it was.
        assertEquals("refused without a tag", saved, rows().size());
        clickRow(second, tag);
        second.findViewById(R.id.btn_finish).performClick();
    }

    private static CanderActivity open() {
        ActivityController<CanderActivity> c = Robolectric.buildActivity(CanderActivity.class).setup();
        // Unlike the plain setup used in calendarOpensPastDaysOnFirstVisitButNotBlankCells, which
        // finds no popup, this also gives window focus and idles the Looper, after which fillIn
        // expects the prompt.
        c.windowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    @Test
    public void todaysCheckInIsSavedAndShowsInCalendarChartAndList() {
        open();
        fillIn(4, 0, "跑完步");
        Calendar now = Calendar.getInstance();
        DateDbEntity row = rows().get(0);
        // Calendar.MONTH counts from 0, so 1 is added to match the stored month; tag 0 is stored
        // as 工作.
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + " 非常开心 工作 跑完步",
                row.getYear() + "-" + row.getMonth() + "-" + row.getDay() + " " + row.getMood() + " " + row.getMonn() + " " + row.getBeca());

        PopupWindow last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CanderActivity again = open();
        // Today's row exists, so opening the screen again must not show a newer popup than the one
        // from the first visit.
        assertSame("no prompt once today is in", last, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        MoodFragment mood = (MoodFragment) again.getSupportFragmentManager().getFragments().get(0);
        // The other test reaches last month at page 10, so page 11 here is this month.
        GridView month = currentMonth(mood, 11);
        // Cells before the 1st are blank, so day d sits at firstCell + d - 1; with three blank
        // cells, day 5 is cell 7.
        int cell = firstCell(month) + now.get(Calendar.DAY_OF_MONTH) - 1;
        ImageView heart = month.getAdapter().getView(cell, null, month).findViewById(R.id.heart_state);
        // The saved mood 4 is drawn with icon_fckx_big in today's cell.
        assertEquals(R.mipmap.icon_fckx_big, shadowOf(heart.getDrawable()).getCreatedFromResId());
        LineChart.ChartBean point = ((LineChart) mood.getView().findViewById(R.id.lineChat)).getData().get(0);
        // The chart's first point is labelled month/day and carries the mood index 4 as its value.
        assertEquals((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + " 4", point.getLabel() + " " + point.getValue());
        // At 420dpi the density is 2.625, so 12dp is 31.5px.
        assertEquals(12 * 2.625f, mood.dpToPx(12f), 0.001f);

        // The second fragment holds the list; its single row shows the mood as title and the
        // reason as content.
        RecyclerView list = again.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("非常开心 跑完步", ((TextView) item.findViewById(R.id.title)).getText() + " " + ((TextView) item.findViewById(R.id.content)).getText());
    }

    @Test
    public void calendarOpensPastDaysOnFirstVisitButNotBlankCells() {
        CanderActivity activity = Robolectric.buildActivity(CanderActivity.class).setup().get();
        MoodFragment mood = (MoodFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // a month before this one whose 1st is not a Sunday has blank cells before the 1st
        int page = 10;
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -1);
        // Each extra step back also lowers page by one, so page keeps pointing at the month held
        // in month.
        while (month.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            month.add(Calendar.MONTH, -1);
            page--;
        }
        GridView grid = currentMonth(mood, page);
        grid.getChildAt(0).performClick();
        // Child 0 is a blank cell; clicking it shows no popup at all in this test.
        assertEquals(null, popup());
        // firstCell + 1 is the 2nd of the month, as the expected "-2" confirms.
        grid.getChildAt(firstCell(grid) + 1).performClick();
        // Mood 0 and tag 11 are stored as 非常难过 and 其他.
        fillIn(0, 11, "下雨");
        DateDbEntity row = rows().get(0);
        assertEquals((month.get(Calendar.MONTH) + 1) + "-2 非常难过 其他", row.getMonth() + "-" + row.getDay() + " " + row.getMood() + " " + row.getMonn());
        // a second check-in on the same screen starts with no mood or tag picked
        grid.getChildAt(firstCell(grid) + 2).performClick();
        // Mood 4 and tag 6 are stored as 非常开心 and 友情 on the 3rd.
        fillIn(4, 6, "见朋友");
        row = rows().get(1);
        assertEquals("3 非常开心 友情", row.getDay() + " " + row.getMood() + " " + row.getMonn());
    }

    @Test
    public void nextYearsEarlierMonthsAreNotFillable() {
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // January of next year is still in the future, so its cell is drawn with the disabled icon
        // icon_tjxq_dis.
        CalendarDateAdapter adapter = new CalendarDateAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(new DateBean(nextYear, 1, 15)));
        ImageView heart = adapter.getView(0, null, null).findViewById(R.id.heart_state);
        assertEquals(R.mipmap.icon_tjxq_dis, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recycledCellsShowTheirOwnDay() {
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        CalendarDateAdapter adapter = new CalendarDateAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new DateBean(2000, 1, 0), new DateBean(2000, 1, 3), new DateBean(nextYear, 1, 15)));
        // One view is reused for all three positions: a blank day 0, day 3 of 2000, then a date
        // next year.
        View cell = adapter.getView(0, null, null);
        ImageView heart = adapter.getView(1, cell, null).findViewById(R.id.heart_state);
        // A view first bound as a blank cell must show its heart again once it is reused for a
        // real day.
        assertEquals("a blank cell reused for a day shows its heart", View.VISIBLE, heart.getVisibility());
        adapter.getView(2, cell, null);
        // After reuse for a future date, the same heart shows the disabled icon.
        assertEquals(R.mipmap.icon_tjxq_dis, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    private static GridView currentMonth(MoodFragment mood, int page) {
        ViewPager2 pager = mood.getView().findViewById(R.id.vpContainer);
        // Jumping without smooth scroll and then idling lets ViewPager2 bind the target page
        // before its view holder is read.
        pager.setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        // ViewPager2's first child is its internal RecyclerView; each page's item view is the
        // month's GridView.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return (GridView) pages.findViewHolderForAdapterPosition(page).itemView;
    }

    private static int firstCell(GridView month) {
        // Counts the leading cells whose day is 0; with weeks starting on Sunday, a month whose
        // 1st is a Wednesday gives 3.
        int i = 0;
        while (((DateBean) month.getAdapter().getItem(i)).getDay() == 0) {
            i++;
        }
        return i;
    }
}
