// Stand-in for the maker's anti-tamper SDK (package c.a.l): al, the JNI entry of its native device
// checks (debugger, root, device cluster, emulator, virtual app, cloud phone, hack). Written from
// its one caller, SecurityCheckStarter. The checks are the SDK's native methods; their native
// library can't load on the JVM, so loadNativeLibrary reports the library as not loaded and the
// caller never reaches them.
package c.a.l;

public final class al {

    private al() {
    }

    /** Loads the SDK's native library; true when it is loaded. There is none to load here. */
    public static boolean loadNativeLibrary() {
        return false;
    }

    /** Debugger attached. */
    public static native boolean cf();

    /** Rooted device. */
    public static native boolean dg();

    /** Device belongs to a known device cluster. */
    public static native boolean fyl();

    /** Running in an emulator. */
    public static native boolean eo();

    /** Running inside a virtual-app container. */
    public static native boolean bs();

    /** Running on a cloud phone. */
    public static native boolean gxv();

    /** Hooking or tampering tools present. */
    public static native boolean ar();
}
