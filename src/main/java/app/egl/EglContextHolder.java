/*
 * Holds one EGL display, config and context, along with helpers to check for EGL errors, choose a
 * config, detach the current context and tear everything down. The fields are public and this
 * class sets them only when releasing. releaseEgl works in a fixed order: it unbinds, destroys the
 * context, releases the thread and terminates the display, then resets every field to its EGL
 * empty value. finalize calls releaseEgl only while the display is not EGL_NO_DISPLAY, so an
 * explicit release beforehand turns the finalizer into a warning-free no-op.
 */
package app.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.util.Log;

import app.marker.Marker;
import loops.LoopCounter;
import app.text.AppHelper;

public final class EglContextHolder implements Marker {

    public EGLDisplay display;
    public EGLConfig config;
    public EGLContext context;
    public int renderType;

    /**
     * eglGetError returns and clears the calling thread's last error. Any code other than
     * EGL_SUCCESS becomes a RuntimeException whose message starts with `where` and ends with the
     * code in hex.
     */
    public static void checkError(String where) {
        int err = EGL14.eglGetError();
        if (err != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(LoopCounter.newBuilder(where).append(AppHelper.decode(": E(GL )err*or:+ 0x"))
                    .append(Integer.toHexString(err)).toString());
        }
    }

    // Picks an RGBA8888 config renderable with GLES2, or GLES3 when glVersion >= 3.
    public final EGLConfig chooseConfig(int glVersion) {
        final int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE,
                glVersion >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT : EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE, 0,
                EGL14.EGL_NONE
        };

        // eglChooseConfig writes the first matching config into `configs`.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        final boolean ok = EGL14.eglChooseConfig(
                display,
                attribList, 0,
                configs, 0, configs.length,
                numConfigs, 0);
        // If the call fails, a warning naming glVersion is logged and null is returned, so callers
        // must be ready for a null config.
        if (!ok) {
            Log.w(AppHelper.decode("MGl(Uti)l"), AppHelper.decode("una(ble) to* fi+nd ,RGB-888.8 // ") + glVersion + AppHelper.decode(" EG(LCo)nfi*g"));
            return null;
        }
        return configs[0];
    }

    // Detaches any context and surfaces from the current thread.
    public final void makeNoContextCurrent() {
        // Throwing rather than returning a status means a failed detach cannot pass unnoticed.
        if (!EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)) {
            throw new RuntimeException(AppHelper.decode("egl(Mak)eCu*rre+nt ,fai-led"));
        }
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            // Warn if the caller forgot to release.
            if (display != EGL14.EGL_NO_DISPLAY) {
                Log.w(AppHelper.decode("MGl(Uti)l"), AppHelper.decode("WAR(NIN)G: *Egl+Cor,e w-as .not/ ex0pli1cit2ly 3rel4eas5ed 6-- 7sta8te 9may: be; le<ake=d"));
                releaseEgl();
            }
        } finally {
            // Runs even if releaseEgl throws, so the superclass finalizer is never skipped.
            super.finalize();
        }
    }

    /**
     * A second call finds EGL_NO_DISPLAY, skips all EGL calls and only resets the fields again.
     */
    public final void releaseEgl() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            // Unbind before destroying
            EGL14.eglMakeCurrent(display,
                    EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display, context);
            // Frees this thread's EGL state before the display itself is terminated.
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        // The fields are reset even when nothing was released, so display always equals
        // EGL_NO_DISPLAY afterwards, which is the value finalize checks.
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        config = null;
    }

}
