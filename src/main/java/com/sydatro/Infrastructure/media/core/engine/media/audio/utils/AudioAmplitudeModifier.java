/*
 * Applies a float gain, through native calls, to audio in a byte array or a ByteBuffer, with Int16
 * and Float variants of each. All four methods share one guard: a negative size or gain logs at
 * debug level and returns false. A size of zero returns true without reaching native code. Any
 * other input goes to the native call, after which the method returns true.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import app.util5.AppRuntimeUtils;

import app.marker.Marker;

import app.text.AppHelper;

import java.nio.ByteBuffer;

public class AudioAmplitudeModifier implements Marker {
    public static final String TAG = "AudioAmplitudeModifier";
    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    public boolean modifyInt16(byte[] buffer, float gain, int size) {
        // A gain of exactly 0 passes this check; the native call returns nothing, so true reports
        // only that the guard passed.
        if (size < 0 || gain < 0) {
            AppRuntimeUtils.logDebug(AppHelper.removeMarkers("Aud(ioA)mpl*itu+deM,odi-fie.r"), AppHelper.removeMarkers("Aud(ioA)mpl*itu+deM,odi-fie.r m/odi0fyI1nt126 s3ize4 <=5 0 6|| 7gai8n <9 0"));
            return false;
        }

        if (size == 0) {
            return true;
        }

        native_modifyInt16(buffer, gain, size);
        return true;
    }
    /**
     * ByteBuffer form of modifyInt16 with the same guard; no position or limit is changed on the
     * Java side.
     */
    public boolean modifyInt16ByteBuffer(ByteBuffer buffer, float gain, int size) {
        if (size < 0 || gain < 0) {
            AppRuntimeUtils.logDebug(AppHelper.removeMarkers("Aud(ioA)mpl*itu+deM,odi-fie.r"), AppHelper.removeMarkers("Aud(ioA)mpl*itu+deM,odi-fie.r m/odi0fyI1nt126By3teB4uff5er 6siz7e <8= 09 ||: ga;in << 0"));
            return false;
        }

        if (size == 0) {
            return true;
        }

        native_modifyInt16ByteBuffer(buffer, gain, size);
        return true;
    }

    /**
     * Byte-array Float variant, with the same negative, zero and native-call cases as modifyInt16.
     */
    public boolean modifyFloat(byte[] buffer, float gain, int size) {
        if (size < 0 || gain < 0) {
            AppRuntimeUtils.logDebug(AppHelper.removeMarkers("Aud(ioA)mpl*itu+deM,odi-fie.r"), AppHelper.removeMarkers("Aud(ioA)mpl*itu+deM,odi-fie.r m/odi0fyI1nt126 s3ize4 <=5 0 6|| 7gai8n <9 0"));
            return false;
        }

        if (size == 0) {
            return true;
        }

        native_modifyFloat(buffer, gain, size);
        return true;
    }

    /**
     * ByteBuffer Float variant, with the same guard and return values as the other three.
     */
    public boolean modifyFloatByteBuffer(ByteBuffer buffer, float gain, int size) {
        if (size < 0 || gain < 0) {
            AppRuntimeUtils.logDebug(AppHelper.removeMarkers("Aud(ioA)mpl*itu+deM,odi-fie.r"), AppHelper.removeMarkers("Aud(ioA)mpl*itu+deM,odi-fie.r m/odi0fyF1loa2tBy3teB4uff5er 6siz7e <8= 09 ||: ga;in << 0"));
            return false;
        }

        if (size == 0) {
            return true;
        }

        native_modifyFloatByteBuffer(buffer, gain, size);
        return true;
    }

    private native void native_modifyInt16(byte[] buffer, float gain, int size);

    private native void native_modifyInt16ByteBuffer(ByteBuffer buffer, float gain, int size);

    private native void native_modifyFloat(byte[] buffer, float gain, int size);

    private native void native_modifyFloatByteBuffer(ByteBuffer buffer, float gain, int size);
}
