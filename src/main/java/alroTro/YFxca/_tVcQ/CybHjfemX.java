/*
 * Declares six static native methods whose bodies live in a native library. The static block loads
 * that library when the class initializes, so it is loaded before any of these methods can run.
 */
package alroTro.YFxca._tVcQ;

import app.text.AppHelper;

public final class CybHjfemX {

    static {
        // The library name goes through AppHelper.removeMarkers before loading. If loading throws,
        // class initialization fails and none of the native methods can be reached.
        System.loadLibrary(AppHelper.removeMarkers("OXE(XMq)1"));
    }

    public static final native void BOQ(long id, long count);

    public static final native void BwiSCAPn(String key, String value, boolean bool);

    public static final native void KWRqWzpfX(double value);

    public static final native void lCVUShN(double d, long id, int i);

    public static final native void vcsbRhMkq(boolean flag, int i, String value);

    public static final native void yMG(boolean flag, String key, boolean bool, float f, long l);
}
