/*
 * Records microphone audio to a fixed file as AMR-NB and reports input loudness in decibels while
 * recording. startRecord configures and starts a MediaRecorder, then begins a 100 ms polling loop
 * on mHandler. stopRecord ends the recording, frees the recorder and cancels the loop. The loop
 * keeps running only while mMediaRecorder is non-null.
 */
package com.dratevel.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorderUtils {
    /**
     * Uses the no-argument constructor, so it posts to the looper of the thread that constructs
     * this object, and listener callbacks run on that thread.
     */
    private final Handler mHandler = new Handler();
    private final String filePath;
    private MediaRecorder mMediaRecorder;

    public AudioRecorderUtils(File filePath) {
        this.filePath = filePath.getAbsolutePath();
    }

    private final Runnable mUpdateMicStatusTimer = this::updateMicStatus;


    public static final int MAX_LENGTH = 10 * 60 * 1000;// 最大录音时长600000毫秒,10分钟

    //开始录音
    public void startRecord() {
        if (mMediaRecorder == null){
            mMediaRecorder = new MediaRecorder();
        }
        try {
            // MediaRecorder needs this order: source, format, encoder and output file before
            // prepare, and prepare before start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setMaxDuration(MAX_LENGTH);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            updateMicStatus();
        } catch (RuntimeException | IOException e) {
            Log.i("TAG", "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            // A failed recorder is released, so the next start builds a new one and stopRecord
            // finds nothing to stop.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    //结束录音
    public void stopRecord() {
        if (mMediaRecorder == null) {
            return;
        }
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopping before any audio was captured throws; the recorder is released all the same.
        }
        mMediaRecorder.reset();
        mMediaRecorder.release();
        // Removing the pending poll ends the polling loop, so a quick restart runs only one.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        mMediaRecorder = null;
    }

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db);
    }

    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            // getMaxAmplitude returns the peak since the previous call, so each poll measures one
            // 100 ms window. A peak of 1000 gives 20·log10(1000) = 60 dB, while a peak of 0 or 1
            // reports nothing.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / 1;
            double db = 0;// 分贝
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
                if (null != audioStatusUpdateListener) {
                    audioStatusUpdateListener.onUpdate(db);
                }
            }
            mHandler.postDelayed(mUpdateMicStatusTimer, 100);
        }
    }
}
