/*
 * Loads a native library when the class is initialized, then exposes three native calls that take
 * timing and audio values; their bodies live in that library.
 */
package app.jni3;

import app.text.StringDecoder;

public final class NativeAudio {
    static {
        System.loadLibrary(StringDecoder.removeMarkers("HFe(fF4"));
    }

    public static final native void YLk(boolean hasValue, long timestamp, double sampleRate);

    public static final native void TJmLX(double durationSec, int channelIndex);

    public static final native void hwGZVx_Dn(double xCoord, long timeNs, long paramA, boolean paramB);
}
