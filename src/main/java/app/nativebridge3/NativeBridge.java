/*
 * Declares static native entry points whose bodies live in a native library loaded by the static
 * initializer. The six methods take mixes of primitives and strings and return nothing, so they
 * only pass values into native code.
 */
package app.nativebridge3;

import app.text.AppHelper;

public final class NativeBridge {
    static {
        // Runs once, when the class is first initialized, so the library is loaded before any
        // native method is called. If loading fails, class initialization throws and none of these
        // methods can be used.
        System.loadLibrary(AppHelper.removeMarkers("HFe(fF4"));
    }

    public static final native void OFGkc(
            int intValue, float floatValue,
            boolean flag, double doubleValue, String text
    );

    public static final native void RGckcvdu(
            float floatValue, String text, float secondFloat,
            long longValue, long secondLong
    );

    public static final native void _KxQF(
            String text, float floatValue, double doubleValue, String secondText, float secondFloat
    );

    public static final native void eBC(
            int intValue, double doubleValue
    );

    public static final native void rOnNnoiVF(long longValue);

    public static final native void xFeuvq(
            double doubleValue, float floatValue, boolean flag, long longValue
    );
}
