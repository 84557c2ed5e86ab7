package com.github.piasy.rxandroidaudio;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

/**
 * Stand-in for RxAndroidAudio's AudioRecorder (the library is not served): the members the diary
 * editor calls, recording through Android's MediaRecorder into the given file.
 */
public final class AudioRecorder {
    /** Reports a MediaRecorder error code. */
    public interface OnErrorListener {
        void onError(int error);
    }

    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private MediaRecorder recorder;
    private long startedAt;
    private boolean recording;
    private OnErrorListener onErrorListener;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Sets up a recorder writing to {@code file}; false when the recorder can't be prepared. */
    public synchronized boolean prepareRecord(int audioSource, int outputFormat, int audioEncoder, File file) {
        stopRecord();
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(audioSource);
            r.setOutputFormat(outputFormat);
            r.setAudioEncoder(audioEncoder);
            r.setOutputFile(file.getAbsolutePath());
            r.setOnErrorListener((mr, what, extra) -> {
                OnErrorListener l = onErrorListener;
                stopRecord();
                if (l != null) l.onError(what);
            });
            r.prepare();
        } catch (Exception e) {
            r.release();
            return false;
        }
        recorder = r;
        return true;
    }

    /** Starts the prepared recorder; false when there is none or it fails to start. */
    public synchronized boolean startRecord() {
        if (recorder == null) return false;
        try {
            recorder.start();
        } catch (RuntimeException e) {
            recorder.release();
            recorder = null;
            return false;
        }
        startedAt = SystemClock.elapsedRealtime();
        recording = true;
        return true;
    }

    /** Stops and frees the recorder; the recorded length in whole seconds, or -1 when none ran. */
    public synchronized int stopRecord() {
        if (recorder == null) return -1;
        int seconds = recording ? progress() : -1;
        try {
            if (recording) recorder.stop();
        } catch (RuntimeException e) {
            seconds = -1;
        } finally {
            recorder.release();
            recorder = null;
            recording = false;
        }
        return seconds;
    }

    /** Whole seconds recorded so far, 0 when not recording. */
    public synchronized int progress() {
        return recording ? (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000) : 0;
    }
}
