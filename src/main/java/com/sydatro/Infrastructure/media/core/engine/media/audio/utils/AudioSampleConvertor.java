/*
 * Wraps a native sample-format converter that the constructor creates and release frees. convert
 * passes the bit depth, float flag and sample count for both source and destination, and returns
 * the native result unchanged. The two buffer helpers run fixed float-to-int16 and int16-to-float
 * conversions over a given byte count. Each operation reports failure with -1 or false when the
 * handle is zero.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import app.marker.Marker;

import app.text.AppHelper;

import app.util5.AppRuntimeUtils;

import java.nio.ByteBuffer;

public class AudioSampleConvertor implements Marker {
    private static final String TAG = "AudioSampleConvertor";
    /**
     * Native converter address. Zero means creation failed or release has run.
     */
    private long mHandle;

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    public AudioSampleConvertor() {
        mHandle = native_create();
    }

    public int convert(
            ByteBuffer srcBuffer,
            int srcBitDepth,
            boolean isSrcFloat,
            long samplesToWriteBySrc,
            ByteBuffer dstBuffer,
            int dstBitDepth,
            boolean isDstFloat,
            long samplesToWriteByDst) {

        // -1 here means there is no native instance. Any negative value from the native side is
        // returned as is.
        if (mHandle == 0) {
            return -1;
        }
        int samplesByDst = native_convert(
                mHandle,
                srcBuffer,
                srcBitDepth,
                isSrcFloat,
                samplesToWriteBySrc,
                dstBuffer,
                dstBitDepth,
                isDstFloat,
                samplesToWriteByDst);
        return samplesByDst;
    }

    /**
     * float 样本转换为 int16 样本
     *
     * @return 缓冲区为空或未初始化时返回 false
     */
    public boolean floatByteBufferToInt16ByBuffer(ByteBuffer inputBuffer, ByteBuffer outputBuffer, int byteToWrite) {
        // Returns true once the native call has been reached, because the native conversion itself
        // reports no result.
        if (mHandle == 0) {
            return false;
        }
        // Null buffers are rejected here rather than passed to native code.
        if (inputBuffer == null || outputBuffer == null) {
            return false;
        }
        native_floatBufferToInt16Buffer(mHandle, inputBuffer, outputBuffer, byteToWrite);
        return true;
    }

    public boolean int16ByteBufferToFloatByBuffer(ByteBuffer inputBuffer, ByteBuffer outputBuffer, int byteToWrite) {
        if (mHandle == 0) {
            return false;
        }
        if (inputBuffer == null || outputBuffer == null) {
            return false;
        }
        native_int16BufferToFloatBuffer(mHandle, inputBuffer, outputBuffer, byteToWrite);
        return true;
    }

    public void release() {
        if (mHandle == 0) {
            // Without an instance release only logs and returns, so a second call does nothing
            // else.
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioS)amp*leC+onv,ert-or"),
                    AppHelper.removeMarkers("Aud(ioS)amp*leC+onv,ert- re.lea/se 0han1dle2 is3 nu4ll"));
            return;
        }
        try {
            // The finally block zeroes the handle even if the native delete throws.
            native_delete(mHandle);
        } finally {
            mHandle = 0;
        }
    }

    public native long native_create();

    private native int native_convert(
            long handle,
            ByteBuffer srcBuffer,
            int srcBitDepth,
            boolean isSrcFloat,
            long samplesToWriteBySrc,
            ByteBuffer dstBuffer,
            int dstBitDepth,
            boolean isDstFloat,
            long samplesToWriteByDst);

    private native void native_delete(long handle);

    private native void native_floatBufferToInt16Buffer(long handle, ByteBuffer input, ByteBuffer output, int byteToWrite);

    private native void native_int16BufferToFloatBuffer(long handle, ByteBuffer input, ByteBuffer output, int byteToWrite);
}
