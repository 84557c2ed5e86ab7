/*
 * Starts LauncherActivity, takes the intent it launches next and builds MainActivity from it, then
 * exercises the four ViewPager tabs. tab() switches the pager and idles the main Looper so the
 * page's fragment has a view. click() performs a click and returns the next activity that main
 * started, which the tests check by class name and extras. start() runs before each test, so every
 * test gets a fresh launcher and MainActivity. start() is also the only code that sets main and
 * pager.
 */
package com.zaltabex.module_host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obtevik.module_mbti.ui.MbtiTestActivity;
import com.obtevik.module_sbti.ui.local.LocalTestActivity;
import com.obtevik.module_sbti.ui.welcome.SbtiWelcomeActivity;
import com.pritavia.module_xqrj_lc.fragment.XQMainFragment;
import com.zaltabex.libbasecoreui.myDb.database.MyDaoUtils;
import com.zaltabex.libbasecoreui.myDb.entity.DateDbEntity;
import com.zaltabex.libbasecoreui.ui.AboutUsActivity;
import com.zaltabex.libbasecoreui.ui.PrivacyWebActivity;
import com.zaltabex.module_host.activity.CanderActivity;
import com.zaltabex.module_host.activity.MeditationActivity;
import com.zaltabex.module_host.activity.PlayerActivity;
import com.zaltabex.module_host.activity.ToppicActivity;
import com.zaltabex.module_host.adapter.MainAdapter;
import com.zaltabex.module_user.ui.helpcenter.HelpCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The launcher goes on to MainActivity; its four tabs and their entries. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;
    /**
     * The main screen's ViewPager; its MainAdapter supplies one fragment per tab.
     */
    private ViewPager pager;

    @Before
    public void start() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // MainActivity is built from the launcher's own intent, so it receives whatever extras the
        // launcher set.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertTrue(launcher.isFinishing());
        assertNotNull(launcher.findViewById(R.id.ivLauncherBg));
        main = (MainActivity) Robolectric.buildActivity(MainActivity.class, next).setup().get();
        pager = main.findViewById(R.id.viewPager);
    }

    private View tab(int position) {
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        // The page is read through getItem, so MainAdapter must return the same fragment instance
        // that the pager shows.
        return ((MainAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Clicks view id of page, returns the started activity's intent. */
    private Intent click(View page, int id) {
        page.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click sees only its own
        // launch and gets null if nothing started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertStarts(Class<? extends Activity> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        assertEquals(Color.TRANSPARENT, main.getWindow().getStatusBarColor());
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(((MainAdapter) pager.getAdapter()).getItem(1) instanceof XQMainFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab1)).isChecked());
        main.findViewById(R.id.rb_tab3).performClick();
        // Clicking the third radio button moves the pager to index 2.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab4)).isChecked());
        // The link works the other way too: moving the pager to 3 checks the fourth button and
        // unchecks the third.
        assertTrue(!((RadioButton) main.findViewById(R.id.rb_tab3)).isChecked());
    }

    @Test
    public void testsHubTilesOpenTheirTests() {
        View page = tab(0);
        assertStarts(SbtiWelcomeActivity.class, click(page, R.id.iv_sbti));
        // iv_wzb and iv_jhb both open MbtiTestActivity and differ only in mbti_mode, FULL or
        // ESSENCE.
        assertEquals("FULL", click(page, R.id.iv_wzb).getStringExtra("mbti_mode"));
        Intent essence = click(page, R.id.iv_jhb);
        assertStarts(MbtiTestActivity.class, essence);
        assertEquals("ESSENCE", essence.getStringExtra("mbti_mode"));
        // Tiles and type extras are matched pairwise by index.
        int[] tiles = {R.id.iv_zhcs, R.id.iv_qxcs, R.id.iv_plcs};
        String[] types = {"comprehensive", "emotion", "fatigue"};
        for (int i = 0; i < 3; i++) {
            Intent local = click(page, tiles[i]);
            assertStarts(LocalTestActivity.class, local);
            assertEquals(types[i], local.getStringExtra("sbti_extra_local_test_type"));
        }
    }

    @Test
    public void wellnessTabShowsTheFiveNewestCheckInsAndOpensItsScreens() {
        View page = tab(2);
        Date today = new Date();
        assertEquals(new SimpleDateFormat("MM/dd", Locale.getDefault()).format(today) + " " + new SimpleDateFormat("yyyy", Locale.getDefault()).format(today),
                ((TextView) page.findViewById(R.id.tv_month_day)).getText() + " " + ((TextView) page.findViewById(R.id.tv_year)).getText());
        // With no stored check-ins, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rv_rj).getVisibility());

        // Six dates in mixed order; the expected list keeps the five newest, newest first, so
        // 2024-7-1 drops out. Each beca holds its own date, so the content text identifies the
        // row.
        int[][] days = {{2025, 3, 9}, {2026, 1, 2}, {2025, 12, 30}, {2026, 1, 10}, {2024, 7, 1}, {2026, 2, 1}};
        for (int[] d : days) {
            DateDbEntity e = new DateDbEntity();
            e.setYear(d[0]);
            e.setMonth(d[1]);
            e.setDay(d[2]);
            e.setImg(R.mipmap.icon_pj_big);
            e.setMood("平静");
            e.setMonn("生活");
            e.setBeca(d[0] + "-" + d[1] + "-" + d[2]);
            MyDaoUtils.getDateManager().insertData(e);
        }
        tab(3);
        // Leaving for tab 3 and coming back shows the page again after the inserts.
        page = tab(2);
        assertEquals(View.GONE, page.findViewById(R.id.rl_empty).getVisibility());
        RecyclerView diary = page.findViewById(R.id.rv_rj);
        RecyclerView.Adapter adapter = diary.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is created and bound straight from the adapter rather than through layout,
            // so every item can be read whatever the screen height.
            RecyclerView.ViewHolder row = adapter.createViewHolder(diary, 0);
            adapter.bindViewHolder(row, i);
            shown.append(((TextView) row.itemView.findViewById(R.id.content)).getText()).append(' ');
        }
        assertEquals("2026-2-1 2026-1-10 2026-1-2 2025-12-30 2025-3-9 ", shown.toString());

        assertStarts(CanderActivity.class, click(page, R.id.ivEdit));
        assertStarts(MeditationActivity.class, click(page, R.id.tv_more));
        Intent bird = click(page, R.id.homeRe5);
        assertStarts(PlayerActivity.class, bird);
        // homeRe5 passes an offline audio URL as url and a drawable id as imgbig.
        assertEquals("asset://offline/audio/sleep_bird_01.mp3 " + R.mipmap.img_ljwyl_big, bird.getStringExtra("url") + " " + bird.getIntExtra("imgbig", 0));
        RecyclerView tests = page.findViewById(R.id.rv_tj);
        // The first four recommended rows open ToppicActivity with these ids, in position order.
        int[] ids = {6, 1, 10, 40};
        for (int i = 0; i < ids.length; i++) {
            tests.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertStarts(ToppicActivity.class, intent);
            assertEquals(ids[i], intent.getIntExtra("id", 0));
        }
    }

    @Test
    public void mineRowsOpenTheirPagesAndClearingCacheEmptiesTheCacheFolder() throws Exception {
        View page = tab(3);
        assertStarts(PrivacyWebActivity.class, click(page, R.id.tv_ys));
        assertStarts(AboutUsActivity.class, click(page, R.id.tv_about));
        assertStarts(HelpCenterActivity.class, click(page, R.id.tv_feedback));

        File cached = new File(main.getCacheDir(), "images/a.png");
        // mkdirs and createNewFile must both succeed, so the cache folder holds a file before
        // cleaning.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        page.findViewById(R.id.tv_clean).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        // The confirm button's id comes from the base library's R, not this module's.
        tips.findViewById(com.zaltabex.libbasecoreui.R.id.baseTipsConfirm).performClick();
        // The folder is already empty when the confirm click returns.
        assertEquals(0, main.getCacheDir().listFiles().length);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The newest dialog is now a showing loading dialog, distinct from the tips dialog.
        assertTrue(loading != tips && loading.isShowing());
        // After 1500ms of main-Looper time the loading dialog is closed and a toast reads 清理成功.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(!loading.isShowing());
        assertEquals("清理成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }
}
