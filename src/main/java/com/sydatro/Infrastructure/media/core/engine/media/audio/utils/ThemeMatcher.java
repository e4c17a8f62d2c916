/*
 * Wraps a native matcher that only works on mono float audio at 4000 Hz. init releases any earlier
 * instance, rejects other formats through setReferenceAudioFormat, then creates a new instance and
 * configures it with ThemeParams, releasing it again if configuration fails. After init,
 * loadMidiFile loads a time range of a MIDI file, the two process overloads feed buffers with
 * their limits, and getDelayPeriod reads a delay in milliseconds. Every method that needs an
 * instance returns false, -1 or 0 when the handle is zero.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import app.marker.Marker;

import app.text.AppHelper;

import java.nio.ByteBuffer;

public class ThemeMatcher implements Marker {

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    /**
     * This is the only sample rate setReferenceAudioFormat accepts, and it is also passed to
     * native init.
     */
    private static final int PROCESS_SAMPLE_RATE = 4000;
    private static final int PROCESS_CHANNEL = 1;
    private long mHandle;

    /**
     * Six float tuning values, passed to native init unchanged and in this order.
     */
    public static final class ThemeParams implements Marker {
        public float duration;
        public float density;
        public float pitch;
        public float tempo;
        public float volume;
        public float timing;
    }

    public boolean loadMidiFile(String filePath, int startTimeMs, int endTimeMs) {
        if (mHandle == 0) {
            return false;
        }
        return native_load_midi(mHandle, filePath, startTimeMs, endTimeMs);
    }

    public boolean init(audio.AudioFormat audioFormat, ThemeParams params) {
        // Releasing first means a second init frees the earlier instance. If the format is then
        // rejected, the object is left with no instance.
        release();
        boolean supportAudioFormat = setReferenceAudioFormat(audioFormat);
        if (!supportAudioFormat) {
            return false;
        }
        mHandle = native_create();

        boolean initialized = native_init(mHandle,
                PROCESS_SAMPLE_RATE,
                params.duration,
                params.density,
                params.pitch,
                params.tempo,
                params.volume,
                params.timing);
        // A failed native init is released so the handle returns to zero and later calls report
        // failure.
        if (!initialized) {
            release();
        }
        return initialized;
    }

    public boolean setReferenceAudioFormat(audio.AudioFormat audioFormat) {
        // All three conditions must hold. For example, 44100 Hz stereo float is rejected, and so
        // is 4000 Hz mono int16.
        return audioFormat.sampleFormat.equals(audio.AudioFormat.SampleFormat.PCM_FLOAT)
                && audioFormat.sampleRate == PROCESS_SAMPLE_RATE
                && audioFormat.channels == PROCESS_CHANNEL;
    }

    public long process(ByteBuffer audioInputData,
                                    ByteBuffer originData) {
        if (mHandle == 0) {
            return -1;
        }

        // A null buffer is sent with length 0. Lengths are limit() in bytes.
        return native_process(mHandle,
                audioInputData,
                audioInputData == null ? 0 : audioInputData.limit(),
                originData,
                originData == null ? 0 : originData.limit());
    }

    public long process(ByteBuffer midiOutputData) {
        if (mHandle == 0) {
            return -1;
        }

        // This single-buffer overload goes to the three-argument native process, with the same
        // null and length handling.
        return native_process(mHandle,
                midiOutputData,
                midiOutputData == null ? 0 : midiOutputData.limit());
    }

    public float getDelayPeriod() {
        if (mHandle == 0) {
            // Without an instance the reported delay is 0.0f, which matches a real zero delay.
            return 0.0f;
        }

        return native_getDelayMs(mHandle);
    }

    public void flush() {

    }

    public void release() {
        // Frees the instance once. Later calls return at the zero check.
        if (mHandle == 0) {
            return;
        }
        native_release(mHandle);
        mHandle = 0;
    }

    private native long native_create();
    private native boolean native_init(long handle,int sampleRate,
                                       float duration,
                                       float density,
                                       float pitch,
                                       float tempo,
                                       float volume,
                                       float timing);
    private native boolean native_load_midi(long handle, String midiFilePath, int startTimeMs, int endTimeMs);
    private native long native_process(long handle,
                                       ByteBuffer audioInputData,
                                       int inputLimit,
                                       ByteBuffer originData,
                                       int originLimit);
    private native long native_process(long handle,
                                       ByteBuffer audioInputData,
                                       int inputLimit);
    private native float native_getDelayMs(long handle);
    private native void native_release(long handle);
}
