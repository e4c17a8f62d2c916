/*
 * Owns a native mixer handle, created in the constructor and freed by release, and uses it to
 * combine two ByteBuffers, source and mixer, into dst. nonAverageAntiMixFloat reads from each
 * buffer's current position and, on success, moves all three positions forward, so that repeated
 * calls walk through the data.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import app.util5.AppRuntimeUtils;

import app.marker.Marker;

import app.text.AppHelper;

import java.nio.ByteBuffer;

public class AudioAntiMixer implements Marker {
    private static final String TAG = "AudioAntiMixer";
    /**
     * Zero after release, or if native creation returned zero; either way nonAverageAntiMixFloat
     * then returns false.
     */
    private long mHandle;

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    public AudioAntiMixer(){
        mHandle = native_create();
    }

    public void release() {
        if (mHandle == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioA)nti*Mix+er"), AppHelper.removeMarkers("Aud(ioA)nti*Mix+er ,rel-eas.e h/and0le 1is 2nul3l"));
            return;
        }
        // Clearing in finally means even a throwing native delete leaves the handle zero, so a
        // later release only logs and returns.
        try {
            native_delete(mHandle);
        } finally {
            mHandle = 0;
        }
    }

    public boolean nonAverageAntiMixFloat(ByteBuffer source, ByteBuffer mixer, ByteBuffer dst, int numSample) {
        if (mHandle == 0) {
            return false;
        }
        // dst, source and mixer must each have numSample remaining.
        if (dst.remaining() < numSample || source.remaining() < numSample || mixer.remaining() < numSample) {
            return false;
        }
        // The native return value is ignored; with numSample 256, each buffer's position then
        // moves forward by 256 in the same units as remaining().
        native_nonAverageAntiMixByByteBuffer(mHandle, source,mixer, dst, numSample);
        source.position(source.position() + numSample);
        mixer.position(mixer.position() + numSample);
        dst.position(dst.position() + numSample);
        return true;
    }

    private native long native_create();

    private native void native_delete(long audioMixer);

    public native long native_nonAverageAntiMixByByteBuffer(long audioMixer,ByteBuffer firstBuf, ByteBuffer secondBuf, ByteBuffer outBuf, int numSample);

}
