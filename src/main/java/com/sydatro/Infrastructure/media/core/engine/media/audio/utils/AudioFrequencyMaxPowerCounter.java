/*
 * Wraps a native analyser that collects per-frequency power peaks from PCM buffers. The
 * constructor creates the native object, and init passes it the sample rate, bit depth, channel
 * count and a float flag. process then feeds buffers tagged with a microsecond timestamp, and
 * GetPowerCountValues returns the collected peaks as an int array. clear and flush reset native
 * state, and release frees the object and zeroes the handle.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import audio.AudioFormat;
import app.marker.Marker;
import app.text.AppHelper;

import java.nio.ByteBuffer;

/**
 * 统计输入音频在不同频率上的能量峰值
 */
public class AudioFrequencyMaxPowerCounter implements Marker {

    /**
     * Native analyser handle. It is 0 after a failed native_create or after release.
     */
    private long mHandle;

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    public AudioFrequencyMaxPowerCounter() {
        mHandle = native_create();
    }

    /**
     * 获取输入音频在不同频率上的能量峰值
     * @return 不同频率的能量峰值
     */
    public int[] GetPowerCountValues(){
        return native_getPowerValues(mHandle);
    }

    /**
     * 清除音频数据
     * 等待下次重新输入待处理的数据
     */
    public void clear() {
        native_clear(mHandle);
    }

    /**
     * 刷新缓存的音频数据和标记
     */
    public void flush() {
        if (mHandle == 0) {
            return;
        }
        native_flush(mHandle);
    }

    /**
     * 初始化处理器
     * @param sampleFormat 要处理的音频格式
     * @return true 初始化成功
     *          false 初始化失败
     */
    public boolean init(AudioFormat sampleFormat){
        if (mHandle == 0) {
            return false;
        }
        // Only PCM_FLOAT sets the float flag, and the bit depth is bytesPerSample() times 8. For
        // example, if bytesPerSample() returns 2, native_init receives 16 and false.
        boolean isFloat = sampleFormat.sampleFormat.equals(AudioFormat.SampleFormat.PCM_FLOAT);
        return native_init(mHandle, sampleFormat.sampleRate, sampleFormat.sampleFormat.bytesPerSample() << 3, sampleFormat.channels, isFloat);
    }

    /**
     * 输入待处理的音频数据
     * @param byteBuffer 音频数据
     * @param timeStampUs 音频属于的时间戳
     * @return 小于0 处理失败
     */
    public int process(ByteBuffer byteBuffer, long timeStampUs){
        if (mHandle == 0) {
            return -1;
        }
        // -1 for a zero handle lies in the below-zero failure range the method documents, so
        // callers need only one sign check.
        return native_processFloat(mHandle, byteBuffer, timeStampUs);
    }

    /**
     * 释放内部资源
     */
    public void release(){
        if (mHandle == 0) {
            return;
        }
        try
        {
            native_release(mHandle);
        }
        finally
        {
            // The finally block zeroes the handle even if native_release throws, so a second
            // release returns at the check instead of releasing the same handle again.
            mHandle = 0;
        }
    }

    /*
    * 初始化处理器
    * 指定要处理的音频格式
    */
    private native boolean native_init(long handle,int sampleRate,int bitsPerSample,int channelCount,boolean Float);
    /*
    * 去除音频数据
    * 等待下次重新输入待处理的数据
    */
    private native void native_clear(long handle);
    /*
     * 刷新缓存的音频数据和标记
     */
    private native void native_flush(long handle);
    /*
    * 释放对象创建时分配的内部资源
    */
    private native void native_release(long handle);
    /*
    * 输入待处理的音频数据，并指定该数据属于的时间戳
    */
    private native int native_processFloat(long handle,ByteBuffer byteBuffer, long l);
    /*
    * 获取输入音频在不同频率上的能量峰值
    */
    private native int[] native_getPowerValues(long l);

    /*
    * 创建对象，并返回对象的句柄
    */
    private native long native_create();
}
