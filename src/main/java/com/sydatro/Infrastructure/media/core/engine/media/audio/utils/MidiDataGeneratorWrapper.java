/*
 * Wraps a native generator that takes original audio plus MIDI input buffers and writes into a
 * MIDI output buffer. init creates a native instance from the audio format. process forwards one
 * call and returns the native count, or -1 without an instance. release frees the instance and
 * zeroes the handle.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import app.marker.Marker;

import app.text.AppHelper;

import java.nio.ByteBuffer;

public class MidiDataGeneratorWrapper implements Marker {
    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    private long mHandle;

    public boolean init(audio.AudioFormat audioFormat) {
        // Bit depth is bytes per sample times 8, so a 4-byte float format gives 32. A zero handle
        // makes init return false.
        mHandle = native_init(
                audioFormat.sampleRate,
                audioFormat.channels,
                audioFormat.sampleFormat.bytesPerSample() << 3,
                audioFormat.sampleFormat == audio.AudioFormat.SampleFormat.PCM_FLOAT);
        return mHandle != 0;
    }

    public int process(ByteBuffer originData, ByteBuffer midiInputData, ByteBuffer midiOutputData) {
        if (mHandle == 0) {
            return -1;
        }
        // Only originData carries a length, taken from its limit() in bytes. The two MIDI buffers
        // are passed without a length.
        return native_process(mHandle, originData, originData.limit(), midiInputData, midiOutputData);
    }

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

    private native long native_init(int sampleRate, int dataSizeFor1Channel, int bitLength, boolean isFloat);

    private native int native_process(long handle,
                                      ByteBuffer originData,
                                      int sizeOfOriginDataToWrite,
                                      ByteBuffer midiInputData,
                                      ByteBuffer midiOutputData);

    private native void native_release(long handle);
}
