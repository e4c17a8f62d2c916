/*
 * Declares five static native entry points whose code lives in a native library; the static
 * initializer loads that library on first use, so a failed load stops the class from initializing
 * and no method here can run.
 */
package DalveRel.xBNX.oIP.sUUXz;

import app.text.StringDecoder;

public final class NajmsXQ_cST {
    static {
        System.loadLibrary(StringDecoder.decode("LLs(qZ3"));
    }

    public static final native void OwYF(String str);

    public static final native void TcmhYAjH(String str, int i, long j);

    public static final native void TlvUe_e(long j, boolean z, String str, boolean z2);

    public static final native void jGHEO(String str, float f, long j);

    public static final native void pkpCzFc(int i, float f, long j, float f4);
}
