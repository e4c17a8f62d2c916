/*
 * Supplies the audio capture defaults on one shared instance: a list of four capture names, the
 * VOICE_RECOGNITION recording source and an ear-loop amplitude multiplier of 1.0.
 */
package com.sydatro.Infrastructure.media.core.engine.config.entity.capture;

import android.media.MediaRecorder;

import com.sydatro.Infrastructure.media.core.engine.config.entity.ApplyConfig;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioCaptureConfig extends ApplyConfig {
    private static final AudioCaptureConfig mDefault = new AudioCaptureConfig();
    private Float       mEarLoopAmplitudeMultiplier;
    private List<String> mCaptureList;
    private Integer mSource;

    /**
     * Each call gives the shared instance a new list, so repeated calls never append the four
     * entries twice. A list obtained from an earlier call keeps its entries but is no longer the
     * instance's list.
     */
    public static AudioCaptureConfig getDefault() {
        AudioCaptureConfig audioCaptureConfig = mDefault;
        audioCaptureConfig.mCaptureList = new ArrayList();
        List<String> list = audioCaptureConfig.mCaptureList;
        list.addAll(Arrays.asList(AppHelper.removeMarkers("COM(PAN)Y"), AppHelper.removeMarkers("A_A(UDI)O"), AppHelper.removeMarkers("OPE(NSL"),
                AppHelper.removeMarkers("AUD(IO_)REC*ORD")));
        audioCaptureConfig.mSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
        audioCaptureConfig.mEarLoopAmplitudeMultiplier = 1.0f;
        return audioCaptureConfig;
    }

    /**
     * Unboxes the Float field, so it throws NullPointerException on an instance that getDefault
     * has not filled. getSource unboxes its Integer the same way.
     */
    public float getEarLoopAmplitudeMultiplier() {
        return this.mEarLoopAmplitudeMultiplier;
    }

    public int getSource() {
        return this.mSource;
    }

    /**
     * Returns the field itself, so callers and the config share one list.
     */
    public List<String> getCaptureList(){
        return mCaptureList;
    }
}
