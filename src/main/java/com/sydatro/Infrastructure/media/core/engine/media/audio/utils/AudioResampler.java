/*
 * Wraps a native resampler that converts interleaved mono or stereo PCM from one sample rate to
 * another. init checks its arguments and creates the new native instance before it frees the old
 * one, so a failed re-init leaves the earlier resampler and its fields in place. processFloat and
 * processInt16 take the input size from src.limit() and the output room from dst.capacity(). They
 * reject a call whose estimated output would not fit, and otherwise return the number of
 * interleaved samples written or a negative native code. reset clears native state and release
 * frees it.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import app.marker.Marker;

import app.text.AppHelper;

import java.nio.ByteBuffer;

public class AudioResampler implements Marker {
    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    /**
     * Native resampler address. Zero means init has not succeeded or release has run.
     */
    private long mHandle;
    private int mChannels;
    private int mInputSampleRate;
    private int mOutputSampleRate;

    /**
     * 初始化输入重采样器
     *
     * @param channels         通道数
     * @param inputSampleRate  输入源音频采样率
     * @param outputSampleRate 输出音频采样率
     * @return 初始化成功返回 true, 失败则返回 false
     */
    public boolean init(int channels, int inputSampleRate, int outputSampleRate) {
        // Only 1 or 2 channels are accepted. Rates of zero or below are rejected before any native
        // call.
        if (channels <= 0 || channels > 2
                || inputSampleRate <= 0
                || outputSampleRate <= 0) {
            return false;
        }
        long newHandle = native_init(channels, inputSampleRate, outputSampleRate);
        if (newHandle == 0) {
            return false;
        }
        mChannels = channels;
        mInputSampleRate = inputSampleRate;
        mOutputSampleRate = outputSampleRate;
        // The old instance is freed only after the new one exists and the fields have been
        // updated.
        if (mHandle != 0) {
            native_deinit(mHandle);
        }
        mHandle = newHandle;
        return true;
    }

    public int processFloat(ByteBuffer src, ByteBuffer dst) {
        if (mHandle == 0) {
            return -1;
        }

        // Counts here are interleaved 32-bit samples, since the byte limit shifted by 2 is divided
        // by 4. For example, a src limit of 8192 bytes gives 2048 samples, and going from 44100 to
        // 48000 estimates 48000 * 2048 / 44100 = 2229. That estimate must not exceed
        // dst.capacity() / 4.
        int inputFrameCount = src.limit() >> 2;
        int outputFrameCount = dst.capacity() >> 2;
        int estimateOutputFrameCount = mOutputSampleRate * inputFrameCount
                / mInputSampleRate;
        if (estimateOutputFrameCount > outputFrameCount) {
            return -1;
        }

        // The native side works with counts per channel, so 2048 interleaved stereo samples become
        // 1024.
        int inputSampleCountPerChannel = inputFrameCount / mChannels;
        int outputSampleCountPerChannel = outputFrameCount / mChannels;
        int outputCount = native_processFloat(mHandle, src,
                inputSampleCountPerChannel,
                dst,
                outputSampleCountPerChannel);
        if (outputCount < 0) {
            return outputCount;
        }

        // The native result is per channel and is multiplied back to interleaved samples. For
        // example, 1114 per channel in stereo returns 2228. Negative native codes are returned
        // above unchanged.
        return outputCount * mChannels;
    }

    public int processInt16(ByteBuffer src, ByteBuffer dst) {
        // Same sizing as processFloat, but for 16-bit samples: bytes shifted by 1, so 8192 bytes
        // gives 4096 samples.
        int inputFrameCount = src.limit() >> 1;
        int outputFrameCount = dst.capacity() >> 1;
        int estimateOutputFrameCount = mOutputSampleRate * inputFrameCount
                / mInputSampleRate;
        if (estimateOutputFrameCount > outputFrameCount) {
            return -1;
        }

        int inputSampleCountPerChannel = inputFrameCount / mChannels;
        int outputSampleCountPerChannel = outputFrameCount / mChannels;
        int outputCount = native_processInt16(mHandle, src,
                inputSampleCountPerChannel,
                dst,
                outputSampleCountPerChannel);
        if (outputCount < 0) {
            return outputCount;
        }

        return outputCount * mChannels;
    }

    /**
     * 资源释放
     */
    public void release() {
        if (mHandle == 0) {
            return;
        }
        try {
            // The finally block zeroes the handle even if the native call throws, so later calls
            // see no instance.
            native_deinit(mHandle);
        } finally {
            mHandle = 0;
        }
    }

    public boolean reset() {
        if (mHandle == 0) {
            return false;
        }
        // Returns true only when an instance exists and the native reset returns zero or more.
        int ret = native_reset(mHandle);
        return ret >= 0;
    }

    /**
     * 初始化重采样器
     *
     * @param channels         通道数
     * @param inputSampleRate  输入源音频采样率
     * @param outputSampleRate 输出音频采样率
     * @return 重采样器句柄，失败则返回 0
     */
    private native long native_init(int channels, int inputSampleRate, int outputSampleRate);

    private native int native_processFloat(long handle,
                                           ByteBuffer src,
                                           int inputSampleCountPerChannel,
                                           ByteBuffer dst,
                                           int outputSampleCountPerChannel);

    private native int native_processInt16(long handle,
                                           ByteBuffer src,
                                           int inputSampleCountPerChannel,
                                           ByteBuffer dst,
                                           int outputSampleCountPerChannel);

    private native void native_deinit(long handle);

    private native int native_reset(long handle);
}
