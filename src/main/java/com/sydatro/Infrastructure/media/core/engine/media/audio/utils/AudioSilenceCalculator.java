/*
 * Wraps a native silence counter. prepare creates an instance for float or non-float data at a
 * given sample rate, putData feeds buffers, and getSilenceSamples and getTotalSamples read back
 * the native counts. prepare may be called again, because it frees any previous instance first.
 * The getters return -1, and putData returns false, while no instance exists.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import app.marker.Marker;

import app.text.AppHelper;

import java.nio.ByteBuffer;

public class AudioSilenceCalculator implements Marker {

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    private long mHandle;

    /**
     * 获取静音样本数
     * @return 静音样本数，未初始化时返回 -1
     */
    public long getSilenceSamples() {
        if (mHandle == 0) {
            return -1;
        }
        return native_getSilenceSamples(mHandle);
    }

    /**
     *
     * @return 总样本数，未初始化时返回 -1
     */
    public long getTotalSamples() {
        if (mHandle == 0) {
            return -1;
        }
        return native_getTotalSamples(mHandle);
    }

    /**
     * 创建1个mHandle存储唯一地址，用于单算法实例
     * @param audioFormat 音频格式
     * @return 正确创建后返回 true
     */
    public boolean prepare(audio.AudioFormat audioFormat) {
        // Re-preparing frees the old instance, so its counts are lost. If the new creation then
        // fails, the handle stays zero and every call reports that the counter is not set up.
        if (mHandle != 0) {
            native_release(mHandle);
        }
        // The float flag is true only for PCM_FLOAT. Every other sample format passes false.
        mHandle = native_create(audioFormat.sampleFormat.equals(audio.AudioFormat.SampleFormat.PCM_FLOAT),
                audioFormat.sampleRate);
        return mHandle != 0;
    }

    /**
     *
     * @param data bytebuffer的数据，float或int16,取决于 prepare接口的 sampleFormat
     * @param size 数据大小
     * @return 成功则返回true，未初始化则返回 false
     */
    public boolean putData(ByteBuffer data, int size) {
        if (mHandle == 0) {
            return false;
        }

        // size is passed through unchanged and the native result is not read, so true only means
        // an instance existed.
        native_putData(mHandle, data, size);
        return true;
    }

    public void reset() {
        if(mHandle != 0) {
            native_reset(mHandle);
        }
    }

    public void release() {
        try {
            // The finally block zeroes the handle even if the native release throws.
            native_release(mHandle);
        } finally {
            mHandle = 0;
        }
    }

    private native long native_create(boolean isFloat, int sampleRate);

    private native void native_reset(long handle);

    private native void native_release(long handle);

    private native long native_getSilenceSamples(long handle);

    private native long native_getTotalSamples(long handle);

    private native void native_putData(long handle, ByteBuffer data, int size);
}
