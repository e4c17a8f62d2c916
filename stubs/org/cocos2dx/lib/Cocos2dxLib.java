// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): Cocos2dxLib, the Java face of the native game engine.
// Written from the callers in this tree (shrunk name iZ = the engine-state enum). The native engine
// cannot load on the JVM: load() reports false, the engine state is kept here, and the native
// calls do nothing.
package org.cocos2dx.lib;

public final class Cocos2dxLib {

    /** Engine state. */
    public enum iZ {
        IDLE,
        PREPARE,
        LAUNCH,
        DESTROYING
    }

    public interface OnGameEngineStartListener {
        void onGameEngineInitialized(int status);
    }

    private static volatile iZ engineState = iZ.IDLE;

    private Cocos2dxLib() {
    }

    /** Loads the native engine library; there is none on the JVM. */
    public static boolean load() {
        return false;
    }

    public static iZ getEngineState() {
        return engineState;
    }

    public static void setEngineState(iZ state) {
        engineState = state;
    }

    /** Text for an engine status code, for logs and failure callbacks. */
    public static String getStatusMsg(int status) {
        return status == 0 ? "success" : "engine status " + status;
    }

    public static boolean nativeIsLaunching() {
        return false;
    }

    /** Releases the GL thread; with no engine running there is nothing left to wait for. */
    public static boolean nativeReleaseSyncGLThread() {
        return true;
    }

    public static void nativeInit(int width, int height, String resourcePath, OnGameEngineStartListener listener) {
    }

    public static void nativeRender() {
    }

    public static void nativeOnSurfaceChanged(int width, int height) {
    }

    public static void nativeKeyEvent(int keyCode, boolean isPressed) {
    }

    public static void nativeTouchesBegin(int id, float x, float y) {
    }

    public static void nativeTouchesEnd(int id, float x, float y) {
    }

    public static void nativeTouchesMove(int[] ids, float[] xs, float[] ys) {
    }

    public static void nativeTouchesCancel(int[] ids, float[] xs, float[] ys) {
    }

    public static void nativeOptBcGame(String path, boolean optimize) {
    }
}
