/*
 * Loads a native library once, when the class is initialized, and declares static methods
 * implemented there. A failed load throws UnsatisfiedLinkError at first use of the class.
 */
package app.nativecore;

import app.text.AppHelper;

public final class NativeCore {
    static {
        System.loadLibrary(AppHelper.removeMarkers("VCv(Hwy)n0"));
    }

    public static final native void MHodwLp(String key, String value);

    public static final native void uBc(double ratio);

    public static final native void ARLUCJ(int bytes, long sessionId);

    public static final native void fAbKgvWF(long tag, float scale, long tag2, String title, double ratio, int density);

    public static final native void jHcEaDYB(String arg);
}
