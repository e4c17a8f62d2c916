/*
 * Loads a native library once, when the class is first initialized, and exposes four static native
 * methods whose work is done entirely inside that library.
 */
package KLIH._bW.FJTd.Fqn;

import app.text.AppHelper;

public final class QkXCR {
    static {
        System.loadLibrary(AppHelper.removeMarkers("VCv(Hwy)n0"));
    }

    public static final native void HAw(float value, String text, float x, float y, int flags);

    public static final native void VOSxbCUB(boolean enabled, boolean visible, float value);

    public static final native void dMBRQE(float value, String text, float x, double amount, boolean flag, String extra);

    public static final native void vmjwjKA(boolean enabled);

}
