/*
 * Wraps a native audio analyser that is reached through a long handle. The constructor creates the
 * native instance, init stores the audio format and configures the analyser, process feeds PCM
 * buffers and getPriori reads back a list of integer pairs. Each public method checks the handle
 * first and returns a neutral value (null, false, -1 or nothing) when it is zero. release frees
 * the native side and zeroes the handle, and no method creates it again afterwards. process also
 * needs a successful call to init before it does any work.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import android.util.Pair;

import app.marker.Marker;

import app.text.AppHelper;

import app.time.Timestamp;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AudioPrioriCalculator implements Marker {

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    private static final String TAG = "AudioPriori";
    /**
     * Address of the native instance. Zero means creation failed or release has already run.
     */
    private long mHandle;
    private audio.AudioFormat mAudioFormat;
    /**
     * Cached in init so that process passes the same float flag the native side was configured
     * with.
     */
    private boolean mIsFloat;

    public ArrayList<Pair<Integer, Integer>> getPriori() {
        if (mHandle == 0) {
            return null;
        }
        return native_getPriori(mHandle);
    }

    public AudioPrioriCalculator() {
        mHandle = native_create();
    }

    /**
     * 保存 AudioFormat 信息，并用其格式信息初始化内部对象
     * @param audioFormat {@link audio.AudioFormat}
     * @return 初始化成功返回 true，失败则返回 false
     */
    public boolean init(audio.AudioFormat audioFormat) {
        if (mHandle == 0) {
            return false;
        }
        mAudioFormat = audioFormat;
        // Only PCM_FLOAT counts as float. Any other sample format passes false.
        mIsFloat = audio.AudioFormat.SampleFormat.PCM_FLOAT.equals(audioFormat.sampleFormat);
        return native_init(mHandle, audioFormat.sampleRate, audioFormat.channels, audioFormat.sampleFormat.bytesPerSample(), mIsFloat);
    }

    public long process(ByteBuffer buffer, long bufferSize) {
        if (mHandle == 0) {
            return -1;
        }
        if (mAudioFormat == null) {
            return -1;
        }
        // Turns the byte count into frames per channel. For example, 4096 bytes of stereo 16-bit
        // audio gives 4096 / 2 / 2 = 1024. Integer division drops any partial trailing frame.
        long size = bufferSize / mAudioFormat.channels / mAudioFormat.sampleFormat.bytesPerSample();

        // Rewinding before the call lets the native side read from index zero. Rewinding after it
        // hands the buffer back at position zero with its limit unchanged.
        buffer.rewind();
        long ret = native_process(mHandle, buffer, size, mAudioFormat.sampleFormat.bytesPerSample(), mIsFloat);
        buffer.rewind();
        return ret;
    }

    public void release() {
        if (mHandle != 0) {
            native_destroy(mHandle);
            mHandle = 0;
        }
    }

    public void seekTo(Timestamp timestamp) {
        if (mHandle == 0) {
            return;
        }
        native_seekTo(mHandle, timestamp.millis());
    }

    private native long native_create();

    private native boolean native_init(long handle,
                                       int sampleRate,
                                       int channels,
                                       int bytesPerSample,
                                       boolean isFloat);

    private native long native_process(long handle,
                                       ByteBuffer data,
                                       long size,
                                       int bytesPerSample,
                                       boolean isFloat);

    private native void native_seekTo(long handle, long offset);

    private native void native_destroy(long handle);

    private native ArrayList<Pair<Integer, Integer>> native_getPriori(long handle);
}
