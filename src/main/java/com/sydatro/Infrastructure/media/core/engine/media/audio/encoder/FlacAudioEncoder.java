/*
 * Drives a native encoder through a long handle in the order prepare, writeSampleData, finish,
 * turning each native short status into a ResultCode. Zero maps to ResultCode.ZERO, and any other
 * value is wrapped with the flag false. Calls made without a handle return
 * RangeErrorCodes.CODE_1003.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.encoder;

import audio.AudioFormat;

import app.marker.Marker;

import app.status.RangeErrorCodes;
import app.status.ResultCode;

import app.text.AppHelper;

import java.nio.ByteBuffer;

public class FlacAudioEncoder implements Marker {
    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    private long mHandle;

    public ResultCode prepare(AudioFormat format, String params) {
        if (mHandle != 0) {
            // The handle is kept even when native prepare fails, so a second prepare on the same
            // object also returns here.
            return RangeErrorCodes.CODE_1001;
        }
        mHandle = native_create();
        if (mHandle == 0) {
            // The handle stays zero, so prepare may be retried.
            return RangeErrorCodes.CODE_1002;
        }
        // Bits per sample come from bytes per sample, for example 2 bytes gives 16; params is
        // passed through unchanged.
        short ret = native_prepare(mHandle, format.sampleRate,format.sampleFormat.bytesPerSample() * 8, format.channels, params);
        if (ret == 0) {
            return ResultCode.ZERO;
        }
        return new ResultCode(ret, false);
    }

    public ResultCode writeSampleData(ByteBuffer byteBuffer, int bufferSize) {
        if (mHandle == 0) {
            return RangeErrorCodes.CODE_1003;
        }
        short ret = native_writeSampleData(mHandle, byteBuffer, bufferSize);
        if (ret == 0) {
            return ResultCode.ZERO;
        }
        return new ResultCode(ret, false);
    }

    public ResultCode finish() {
        if (mHandle == 0) {
            return RangeErrorCodes.CODE_1003;
        }
        short ret = native_finish(mHandle);
        if (ret == 0) {
            return ResultCode.ZERO;
        }
        return new ResultCode(ret, false);
    }

    private native long native_create();
    private native short native_prepare(long handle, int sampleRate, int bitsPerSample,int channels, String params);
    private native short native_writeSampleData(long handle, ByteBuffer byteBuffer, int bufferSize);
    private native short native_finish(long handle);
}
