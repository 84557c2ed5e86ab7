/*
 * Drives the sleep-sound screens under Robolectric. The first test clicks tiles in a 16-item grid
 * to check the intent each one starts, then starts the player with that intent. There it checks
 * playback, looping on completion, the countdown and the minute picker popup. The second test runs
 * the countdown out and starts it again. Private player fields (`mediaPlayer`, `mHandler`,
 * `count`) are read or set by name through reflection, so renaming them breaks these tests.
 * `ShadowMediaPlayer` gives every source a fixed duration, so no audio file is decoded.
 */
package com.zaltabex.module_host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.module_host.activity.MeditationActivity;
import com.zaltabex.module_host.activity.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Sleep sounds: MeditationActivity's grid opens PlayerActivity, which plays and counts down. */
@RunWith(RobolectricTestRunner.class)
public class SleepSoundsTest {
    @Test
    public void tileOpensPlayerThatPlaysTheAssetAndCountsDown() throws Exception {
        MeditationActivity meditation = Robolectric.buildActivity(MeditationActivity.class).setup().get();
        RecyclerView grid = meditation.findViewById(R.id.recyclerView);
        assertEquals(16, grid.getAdapter().getItemCount());
        // The click goes to the `homeRe1` view inside the holder's item view, not to the item view
        // itself.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.homeRe1).performClick();
        Intent intent = shadowOf(meditation).getNextStartedActivity();
        // The tile at position 0 has to put the asset URL and the large image resource into the
        // intent it starts.
        assertEquals("asset://offline/audio/sleep_forest_01.mp3", intent.getStringExtra("url"));
        assertEquals(R.mipmap.img_sl_big, intent.getIntExtra("imgbig", 0));
        // Scrolls first because `findViewHolderForAdapterPosition` returns null for a position
        // that has no bound holder.
        grid.scrollToPosition(11);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap guard
        grid.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.homeRe1).performClick();
        // The first argument is the assertion message. Position 11 has to carry `im_csjd_big`.
        assertEquals("城市街道", R.mipmap.im_csjd_big, shadowOf(meditation).getNextStartedActivity().getIntExtra("imgbig", 0));

        // Every data source reports 1000 ms, so preparing succeeds and the completion listener can
        // be fired by hand.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        ShadowChoreographer.setPaused(true); // no frames while idling: the rings pulse without end
        PlayerActivity player = controller.get();
        TextView button = player.findViewById(R.id.btn_start);
        TextView times = player.findViewById(R.id.times);
        button.performClick();
        ShadowLooper.idleMainLooper();
        // Read after the click and the idle, because the player object is created when playback
        // starts.
        MediaPlayer first = ReflectionHelpers.getField(player, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        // the clip ends and plays again; the finished player is let go
        shadowOf(first).invokeCompletionListener();
        // After completion the old player has to be in END, and a different instance, read again
        // from the same field, has to be STARTED.
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = ReflectionHelpers.getField(player, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());
        // Real time passes before the looper is idled, so one countdown tick has happened. 05:59
        // is one second below the six minutes the screen starts from.
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();
        assertEquals("05:59", times.getText().toString());

        player.findViewById(R.id.iv_wave).performClick();
        // Opening the minute popup switches the button back to its play label.
        assertEquals("播放", button.getText().toString());
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPicker pick = picker.findViewById(R.id.pick);
        // The picker offers 6 to 30 minutes.
        assertEquals("6-30", pick.getMinValue() + "-" + pick.getMaxValue());
        // NumberPicker scrolling is not simulated, so the change listener is called directly to
        // move the value from 6 to 15.
        shadowOf(pick).getOnValueChangeListener().onValueChange(pick, 6, 15);
        picker.findViewById(R.id.no).performClick();
        Handler ticks = ReflectionHelpers.getField(player, "mHandler");
        // One tick is delivered by hand with what = 1. 05:59 becomes 05:58, so cancelling threw
        // away the chosen 15 and left the running countdown alone.
        ticks.handleMessage(ticks.obtainMessage(1));
        assertEquals("取消 kept the countdown", "05:58", times.getText().toString());
        player.findViewById(R.id.iv_wave).performClick();
        picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming without touching the picker sets 06:00. The reopened picker shows 6, not the
        // 15 chosen before cancelling.
        picker.findViewById(R.id.yes).performClick();
        assertEquals("确定 applies the shown 6 minutes", "06:00", times.getText().toString());
        player.findViewById(R.id.iv_wave).performClick();
        picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick = picker.findViewById(R.id.pick);
        // Choosing 10 and confirming restarts the countdown at 10:00.
        shadowOf(pick).getOnValueChangeListener().onValueChange(pick, 6, 10);
        picker.findViewById(R.id.yes).performClick();
        assertEquals("10:00", times.getText().toString());
        // Destroying the activity lets its player and handler go before the next test.
        controller.destroy();
    }

    @Test
    public void playingAgainAfterTheCountdownRanOutStartsAFreshOne() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra("url", "asset://offline/audio/sleep_bird_01.mp3")).setup();
        PlayerActivity player = controller.get();
        TextView button = player.findViewById(R.id.btn_start);
        Handler ticks = ReflectionHelpers.getField(player, "mHandler");
        // With one second left, the first tick below brings it to zero and the second tick ends
        // the countdown.
        ReflectionHelpers.setField(player, "count", 1);
        button.performClick();
        // Calling `handleMessage` directly runs a tick at once, without waiting on the looper's
        // clock.
        ticks.handleMessage(ticks.obtainMessage(1));
        ticks.handleMessage(ticks.obtainMessage(1));
        assertEquals("ran out", "播放", button.getText().toString());
        // Playing again after the countdown ended starts a new six-minute countdown, so a single
        // tick shows 05:59.
        button.performClick();
        ticks.handleMessage(ticks.obtainMessage(1));
        assertEquals("停止 05:59", button.getText() + " " + ((TextView) player.findViewById(R.id.times)).getText());
        controller.destroy();
    }
}
