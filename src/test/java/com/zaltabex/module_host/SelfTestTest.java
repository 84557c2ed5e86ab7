/*
 * Runs a self-assessment flow under Robolectric, from a catalog screen through ten questions to a
 * result screen. The first test opens the catalog for test id 6 and confirms the start popup,
 * which starts the question screen. It then checks one radio button per ViewPager page and expects
 * a score and a level on the result screen. The second test expects an unknown id to finish the
 * catalog at once. `text` and `pageOf` read views on any activity or page.
 */
package com.zaltabex.module_host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zaltabex.module_host.activity.AnswerActivity;
import com.zaltabex.module_host.activity.ToppicActivity;
import com.zaltabex.module_host.activity.ToppicsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Self-tests: ToppicActivity (catalog) → ToppicsActivity (questions) → AnswerActivity (level). */
@RunWith(RobolectricTestRunner.class)
public class SelfTestTest {
    /**
     * Casts without a check, so an id that names no TextView fails the test with an exception
     * rather than an assertion message.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void answeredTestShowsTheLevelItsAnswersEarn() {
        ToppicActivity intro = Robolectric.buildActivity(ToppicActivity.class, new Intent().putExtra("id", 6)).setup().get();
        // Title, question count and taker count are joined with spaces, so one assertion covers
        // all three views.
        assertEquals("压力状态自评 10个问题 12860人已做", text(intro, R.id.textTitle) + " " + text(intro, R.id.textQuestion) + " " + text(intro, R.id.textNum));
        intro.findViewById(R.id.btn_start).performClick();
        // The catalog's start button only opens a popup. The click that starts the question screen
        // is the one on the `btn_start` inside the latest popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_start).performClick();
        // The started intent is taken off the shadow and handed to the next activity, so whatever
        // extras the catalog put on it reach the question screen.
        Intent quiz = shadowOf(intro).getNextStartedActivity();

        ToppicsActivity questions = Robolectric.buildActivity(ToppicsActivity.class, quiz).setup().get();
        ViewPager pager = questions.findViewById(R.id.viewPager);
        for (int q = 1; q <= 10; q++) {
            // The current item is zero-based, so question q must be on item q - 1. Checking a
            // button has to advance the pager by one page.
            assertEquals(q, pager.getCurrentItem() + 1);
            // Pages are matched by title prefix rather than by the pager's child index. The
            // trailing space keeps "Q1 " from matching the page titled "Q10 ...".
            View page = pageOf(pager, "Q" + q + " ");
            // "同意" to the positive statements, "非常同意" to the three negative ones (Q3, Q5, Q9)
            boolean negative = q == 3 || q == 5 || q == 9;
            ((RadioButton) page.findViewById(negative ? R.id.radio_btn5 : R.id.radio_btn4)).setChecked(true);
            // Runs work posted on the main looper, such as the move to the next page, before the
            // next loop turn checks the current item.
            ShadowLooper.idleMainLooper();
        }
        questions.findViewById(R.id.btn_start).performClick();
        // Finishing the questions has to close the catalog screen as well as itself.
        assertTrue(intro.isFinishing() && questions.isFinishing());

        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, shadowOf(questions).getNextStartedActivity()).setup().get();
        // 31 of 50 points gives 62%: 31 * 100 / 50 = 62.
        assertEquals("你的总分为 31/50（62%）", text(answer, R.id.text_2));
        assertTrue(text(answer, R.id.text_4).startsWith("状态一般："));
    }

    @Test
    public void unknownTestClosesTheScreen() {
        // Id 99 matches no test, and the activity is expected to be finishing right after setup.
        assertTrue(Robolectric.buildActivity(ToppicActivity.class, new Intent().putExtra("id", 99)).setup().get().isFinishing());
    }

    /**
     * Searches only the pages the pager has attached as children. A page not yet created fails
     * with an AssertionError that names the missing prefix.
     */
    private static View pageOf(ViewPager pager, String titlePrefix) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.ctitle)).getText().toString().startsWith(titlePrefix)) {
                return page;
            }
        }
        throw new AssertionError("no page " + titlePrefix);
    }
}
