/*
 * Wraps a native RMS and peak calculator whose object is created by prepare, not by a constructor.
 * A new instance therefore has handle 0: calculateRMS and getMaxValue return -1f and putData does
 * nothing until prepare succeeds. prepare frees any existing object and builds one for the given
 * sample rate, with a float flag set only for PCM_FLOAT. Callers then feed buffers with putData,
 * read calculateRMS or getMaxValue, and finally call release.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import audio.AudioFormat;
import app.marker.Marker;
import app.text.AppHelper;

import java.nio.ByteBuffer;

public class AudioPowerCalculator implements Marker {

    private long mHandle = 0;

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    /**
     * 按输入数据的音频格式创建内部对象，已有的对象会先释放
     * @param sampleFormat 数据音频格式
     * @return 失败返回false，成功返回true
     */
    public boolean prepare(AudioFormat sampleFormat){
        // Freeing the old object first lets prepare be called again with a new format without
        // leaving the earlier native object alive.
        if(mHandle!=0) {
            native_release(mHandle);
        }
        boolean bFloat = false;
        if(sampleFormat.sampleFormat.equals(AudioFormat.SampleFormat.PCM_FLOAT)) {
            bFloat = true;
        }
        mHandle = native_create(bFloat, sampleFormat.sampleRate);
        // A zero result leaves the calculator unprepared, so putData is skipped and both readers
        // return -1f.
        return mHandle != 0;
    }
    /**
     * 计算输入数据的均方根
     * @return 均方根的值
     */
    public float calculateRMS(){
        if(mHandle == 0) {
            return -1f;
        }
        return native_calculateRMS(mHandle);
    }
    /**
     * 放入要计算的音频数据
     * @param byteBuffer 音频数据
     * @param sampleCount 音频数据的采样点个数
     */
    public void putData(ByteBuffer byteBuffer, int sampleCount){
        if(mHandle == 0) {
            return;
        }
        native_putData(mHandle, byteBuffer, sampleCount);
    }

    public float getMaxValue() {
        // -1f marks the missing handle, just as it does in calculateRMS.
        if(mHandle == 0) {
            return -1f;
        }
        return native_getMaxValue(mHandle);
    }

    /**
     * 释放内部资源
     */
    public void release(){

        if(mHandle == 0) {
            return;
        }
        try
        {
            native_release(mHandle);
        }
        finally
        {
            // Cleared in finally, so a throwing native_release cannot leave a handle that a later
            // prepare would release a second time.
            mHandle = 0;
        }
    }

    /*
    * 计算输入数据的均方根
    */
    private native float native_calculateRMS(long l);
    /*
    * 清空缓存空间
    */
    private native void native_clear(long l);

    /*
    * 创建对象
    */
    private native long native_create(boolean isFloat, int sampleRate);

    /*
    * 放入要计算的音频数据
    */
    private native void native_putData(long l,ByteBuffer byteBuffer, int sampleCount);

    private native float native_getMaxValue(long l);

    /*
    * 释放内部资源
    */
    private native void native_release(long l);
}
