/*
 * Wraps a native estimator of the average delay of an output stream relative to an input stream.
 * The constructor creates the instance. init describes both streams by rate, bits per sample,
 * channel count and float flag. process feeds input and output chunks, and getDelayPeriod reads
 * the averaged delay in milliseconds as a Timestamp. flush, reset and release forward to native
 * code, and each method does nothing or returns a neutral value once the handle is zero.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import app.marker.Marker;

import app.text.AppHelper;

import app.time.Timestamp;

import java.nio.ByteBuffer;

public class DelayEstimator implements Marker {
    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    /**
     * Native estimator address. Zero means creation failed or release has run.
     */
    private long mHandle;

    public DelayEstimator() {
        mHandle = native_create();
    }

    /**
     * 初始化
     *
     * @param inputFormat  音频输入的音频格式
     * @param outputFormat 音频输出的音频格式
     * @return 初始化成功返回 true，失败则返回 false
     */
    public boolean init(audio.AudioFormat inputFormat, audio.AudioFormat outputFormat) {
        if (mHandle == 0) {
            return false;
        }

        // Bits per sample come from bytes shifted left by 3, so 2 bytes becomes 16 and 4 bytes
        // becomes 32. Float detection compares the enum constant by identity.
        return native_init(mHandle,
                inputFormat.sampleRate,
                inputFormat.sampleFormat.bytesPerSample() << 3,
                inputFormat.channels,
                inputFormat.sampleFormat == audio.AudioFormat.SampleFormat.PCM_FLOAT,
                outputFormat.sampleRate,
                outputFormat.sampleFormat.bytesPerSample() << 3,
                outputFormat.channels,
                outputFormat.sampleFormat == audio.AudioFormat.SampleFormat.PCM_FLOAT);
    }

    /**
     * 向算法喂数据
     *
     * @param inputFrame  音频输入数据，为空时传入长度 0
     * @param outputFrame 音频输出数据，为空时传入长度 0
     */
    public void process(ByteBuffer inputFrame, ByteBuffer outputFrame) {
        if (mHandle == 0) {
            return;
        }
        // Either frame may be null. Its side is then sent as a null buffer with size 0. Sizes are
        // limit() in bytes, and the buffer position is not taken into account.
        int inputSize = 0;
        int outputSize = 0;
        if (inputFrame != null) {
            inputSize = inputFrame.limit();
        }
        if (outputFrame != null) {
            outputSize = outputFrame.limit();
        }
        native_process(mHandle, inputFrame, inputSize, outputFrame, outputSize);
    }

    public void flush() {
        if (mHandle == 0) {
            return;
        }
        native_flush(mHandle);
    }

    /**
     * 获取（输出相较于输入的）平均延时
     *
     * @return 延时时长（单位毫秒）
     */
    public Timestamp getDelayPeriod() {
        if (mHandle == 0) {
            // Without an instance this reports a zero delay, which looks the same as a measured
            // delay of zero.
            return new Timestamp(0);
        }
        int delayPeriod = native_getAverageDelayTimeMs(mHandle);
        // The native result is an int in milliseconds, wrapped into a Timestamp.
        return Timestamp.fromMillis(delayPeriod);
    }

    public void reset() {
        if (mHandle == 0) {
            return;
        }
        native_reset(mHandle);
    }

    /**
     * 进行资源的销毁
     */
    public void release() {
        if (mHandle == 0) {
            return;
        }
        try {
            // The finally block zeroes the handle even if the native release throws.
            native_release(mHandle);
        } finally {
            mHandle = 0;
        }
    }

    private native long native_create();

    private native boolean native_init(
            long handle,
            int inputSampleRate,
            int inputBitCount,
            int channel,
            boolean inputIsFloat,
            int outputSamplerate,
            int outputBitCount,
            int outChannel,
            boolean outputIsFloat);


    private native void native_process(
            long handle,
            ByteBuffer inputFrame,
            int inputSize,
            ByteBuffer outputFrame,
            int outputSize);

    private native void native_flush(long handle);

    private native int native_getAverageDelayTimeMs(long handle);

    private native void native_reset(long handle);

    private native void native_release(long handle);

}
