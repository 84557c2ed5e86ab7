/*
 * Plays one local sleep sound on a loop for a countdown, 360 seconds by default, while two rings
 * pulse around a wave image. The start button builds a fresh MediaPlayer through initPlay and
 * starts both animations and a one-second Timer. Each Timer tick is posted to mHandler, which
 * decrements count on the main thread, refreshes the time label and, at zero, cancels the timer
 * and releases the player. flag, count, mediaPlayer and timer are shared by the button handlers,
 * the tick handler, the duration popup and onDestroy. Tapping the wave image halts playback and
 * opens a picker that sets count to 6 to 30 minutes.
 */
package com.zaltabex.module_host.activity;

import android.animation.ObjectAnimator;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2;
import com.zaltabex.module_host.R;
import com.zaltabex.module_host.databinding.ActivityPlayerBinding;
import com.zaltabex.module_host.utils.LocalAudioResolver;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends BaseViewModelActivity2<BaseViewModel2, ActivityPlayerBinding> {
    private TimerTask task;
    private Timer timer;
    /**
     * 0 while idle or paused, 1 while playing; decides whether the start button starts or stops.
     */
    private int flag = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Seconds left on the countdown, shown through formatTimeS. Pausing keeps the value, so the
     * next start resumes the countdown from it.
     */
    private int count = 360;
    private String url;

    @Override
    protected BaseViewModel2 createViewModel() {
        return new BaseViewModel2();
    }

    @Override
    protected ActivityPlayerBinding createViewBinding() {
        return ActivityPlayerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The background resource chosen on the list screen; without the extra, 0 is passed, which
        // clears the background.
        binding.rela.setBackgroundResource(getIntent().getIntExtra("imgbig", 0));
        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each start builds a new MediaPlayer and a new Timer. The stop branch relies on
                // both already existing, which holds because flag only becomes 1 here. A countdown
                // that ran out starts again from six minutes.
                if (flag == 0) {
                    flag = 1;
                    if (count <= 0) {
                        count = 360;
                    }
                    initMediaPlayer();
                    setAnim1();
                    setAnim2();
                    timerTask();
                    binding.btnStart.setText("停止");
                } else {
                    flag = 0;
                    // The paused player is released by initPlay on the next start, which builds a
                    // new one, so the sound begins again from its start while count resumes where
                    // it stopped.
                    mediaPlayer.pause();
                    timer.cancel();
                    binding.btnStart.setText("播放");
                }

            }
        });
        binding.ivWave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback and countdown are halted before the picker opens, so a newly picked
                // duration takes effect on the next press of start.
                flag = 0;
                if (mediaPlayer != null)
                    mediaPlayer.release();
                if (timer != null)
                    timer.cancel();
                binding.btnStart.setText("播放");
                popWindowstart();
            }
        });
    }

    private void timerTask() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(1);
                mHandler.sendMessage(msg);
            }
        };
        // First tick one second after start, then one per second. TimerTask.run executes on the
        // Timer's own thread, so it only posts a message and leaves view changes to mHandler.
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it uses the main Looper and handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                // Worked case from 360: the first tick shows 05:59 and the 360th shows 00:00. The
                // 361st, one second later, takes the else branch and stops playback.
                if (count > 0) {
                    count--;
                    binding.times.setText(formatTimeS(count));
                } else {
                    flag = 0;
                    timer.cancel();
                    mediaPlayer.release();
                    binding.btnStart.setText("播放");
                }
            }
        }
    };

    /**
     * Turns seconds into mm:ss, or hh:mm:ss above 3600, padding each field to two digits: 360
     * gives hour 0, minute 6, sec 0, shown as 06:00; 3661 gives 01:01:01.
     */
    public static String formatTimeS(long second) {
        int ss = 60;
        int hh = ss * 60;
        int hour = (int) (second / hh); //小时数
        int minute = (int) (second % hh / ss);//分钟数
        int sec = (int) (second % hh % ss);//秒数
        StringBuffer sb = new StringBuffer();
        if (second > 3600) {
            sb.append((hour < 10 ? "0" + hour : hour) + ":");
            if (minute < 10) {
                sb.append("0" + minute + ":");
            } else {
                sb.append(minute + ":");
            }
            if (sec < 10) {
                sb.append("0" + sec);
            } else {
                sb.append(sec + "");
            }
        } else {
            if (minute < 10) {
                sb.append("0" + minute + ":");
            } else {
                sb.append(minute + ":");
            }
            if (sec < 10) {
                sb.append("0" + sec);
            } else {
                sb.append(sec + "");
            }
        }
        return sb.toString();
    }


    /**
     * Inner ring: grows from 1x to 1.4x about its centre while fading to half opacity, repeating
     * every 800 ms. setAnim2 starts at 1.4x and half opacity, so the two rings read as one
     * widening pulse.
     */
    private void setAnim1() {
        AnimationSet animationSet = new AnimationSet(true);
        //缩放变化
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //透明度变化
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);

        //持续时间
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        animationSet.setDuration(800);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        binding.ivWave.startAnimation(animationSet);
    }

    /**
     * Outer ring: carries on from where setAnim1 ends, 1.4x to 1.8x and opacity 0.5 to 0.1, on the
     * same 800 ms cycle.
     */
    private void setAnim2() {
        AnimationSet animationSet = new AnimationSet(true);
        //缩放变化
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //透明度变化
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.1f);

        //持续时间
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        animationSet.setDuration(800);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        binding.ivWave2.startAnimation(animationSet);
    }

    private void initPlay() {
        // The previous player (paused, stopped or finished) is let go before its replacement.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // A source the resolver does not accept becomes an exception, handled by the catch
            // below like any other load failure.
            if (!LocalAudioResolver.isLocalAssetSource(url)) {
                throw new IllegalArgumentException("Only local asset audio is supported.");
            }
            AssetFileDescriptor afd = LocalAudioResolver.openAssetAudio(this, url);
            // An asset descriptor can point into a larger file, so the offset and length bound the
            // read to this one sound.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Prepares without blocking the caller; the listener below starts playback once
        // preparation ends.
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                LogUtils.d(mp.getDuration());
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the sound ends, a fresh player is built for the same url, so the sound
                // repeats until the countdown or a stop ends it.
                initMediaPlayer();
            }
        });
    }

    public void popWindowstart() {
        View popView = View.inflate(this, R.layout.pop_item_four, null);
        final PopupWindow mPopupWindow = new PopupWindow(popView);

        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽高
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(false);//设置是否获取焦点
        TextView no = popView.findViewById(R.id.no);
        TextView yes = popView.findViewById(R.id.yes);
        NumberPicker pick = popView.findViewById(R.id.pick);
        pick.setMinValue(6);//最小值
        pick.setMaxValue(30);//最大值
        pick.setValue(6);//默认值
        pick.setWrapSelectorWheel(false);//不循环显示
        pick.setOnLongPressUpdateInterval(1000);//长按间隔
        // A one-element array lets the anonymous listener overwrite the value; it holds seconds
        // and starts at the picker default, 6 minutes or 360.
        final int[] picked = {pick.getValue() * 60};
        pick.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Scrolling only notes the picked seconds: "yes" applies them and refreshes the
                // label, "no" drops them. Confirming without scrolling applies the shown default.
                picked[0] = newVal * 60;
            }
        });


        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picker values run from 6 to 30, so picked[0] lies between 360 and 1800 seconds.
                if (picked[0] > 0)
                    count = picked[0];
                binding.times.setText(formatTimeS(count));
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);//展示相对于父控件的位置
    }

    private void initMediaPlayer() {
        initPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops sound and ticks once the screen is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
