// Stand-in for the maker's private native bridge (com.nativebridge.jni): Jni, the JNI entry of a
// native crash handler. Written from its callers in this tree (HandlerSetup, a debug menu). No
// native library can load on the JVM, so dispatch starts no handler and vw raises no native crash.
package com.nativebridge.jni;

public final class Jni {

    public static final Jni INSTANCE = new Jni();

    /** File name of the native handler executable that callers look for in the APK. */
    public static final String libraryName = "libcrashpad_handler.so";

    private Jni() {
    }

    /** Would hand the crash database, handler, upload URL, session and launch tag to the handler. */
    public void dispatch(String databasePath, String handlerPath, String url, String sessionId, String launchTagPath) {
    }

    /** Debug hook that would crash in native code; there is no native code here. */
    public static void vw(boolean crash) {
    }
}
