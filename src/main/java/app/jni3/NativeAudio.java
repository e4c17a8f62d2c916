package app.jni3;

import app.text.DoesNothing;

/**
 * The library loads once, at class initialization. If loading fails, the first use of this class
 * throws UnsatisfiedLinkError.
 */
public final class NativeAudio {
    static {
        System.loadLibrary(DoesNothing.removeMarkers("HFe(fF4"));
    }

    public static final native void YLk(boolean hasValue, long timestamp, double sampleRate);

    public static final native void TJmLX(double durationSec, int channelIndex);

    public static final native void hwGZVx_Dn(double xCoord, long timeNs, long paramA, boolean paramB);
}
