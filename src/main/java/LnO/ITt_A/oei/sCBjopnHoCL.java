/*
 * Declares five static native methods whose bodies live in a native library. The static block
 * loads that library once, when the class is first initialized, so it is loaded before any of
 * these methods can run.
 */
package LnO.ITt_A.oei;

import app.text.AppHelper;

public final class sCBjopnHoCL {

    static {
        System.loadLibrary(AppHelper.removeMarkers("LLs(qZ3"));
    }

    public static final native void PdBceY_dA(double d10, long j10);

    public static final native void PvUUBp(int i10, boolean z10, int i11, int i12, double d10);

    public static final native void TEFtgGnq(String str);

    public static final native void _RrfgyulM(String str);

    public static final native void qmw(boolean z10, int i10, boolean z11);
}
