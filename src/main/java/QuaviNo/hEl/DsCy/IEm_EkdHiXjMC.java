/*
 * Exposes six static native methods whose bodies live in a native library rather than in Java.
 */
package QuaviNo.hEl.DsCy;

import app.text.AppHelper;

public final class IEm_EkdHiXjMC {
    public static final native void afLs(int intValue, float floatValue, double doubleValue);

    public static final native void NqvdGUts(long handle);

    public static final native void rVPeqGY(float floatValue, long longValue, String text);

    public static final native void RCcL(float floatValue, boolean flag);

    public static final native void sWg(double doubleValue, int intValue);

    public static final native void LuLNDDj(long first, String text, float floatValue, long second, double doubleValue, long third);

    static {
        // Runs once when the class is initialized, so the library is loaded before any of the
        // native methods can be called.
        System.loadLibrary(AppHelper.removeMarkers("OXE(XMq)1"));
    }
}
