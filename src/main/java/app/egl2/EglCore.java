/*
 * Creates an EGL context on the default display, preferring OpenGL ES 3 and falling back to ES 2,
 * and keeps the display, context and chosen config in public fields for surfaces to use. The
 * constructor initializes the display, asks chooseConfig for an 8-bit RGBA config with 16-bit
 * depth for the wanted version, creates the context and logs the client version the driver
 * reports. checkError turns a pending EGL error into a RuntimeException. release unbinds and
 * destroys the context, terminates the display and resets the fields; finalize calls it for a core
 * that was never released.
 */
package app.egl2;

import static android.opengl.EGL14.*;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.util.Log;

import app.text.AppHelper;

/**
 * Holds the EGL display, context and config.
 */
public final class EglCore {

    /**
     * Log tag shared with EglSurfaceBase, whose makeCurrent also logs under EglCore.TAG.
     */
    public static final String TAG = AppHelper.removeMarkers("Egl(Cor)e");

    /**
     * Reset to EGL_NO_DISPLAY by release; release and finalize test it to decide whether anything
     * is left to tear down.
     */
    public EGLDisplay display = EGL_NO_DISPLAY;

    /**
     * Stays EGL_NO_CONTEXT after a failed ES 3 attempt, which is what sends the constructor down
     * the ES 2 path.
     */
    public EGLContext context = EGL_NO_CONTEXT;

    /**
     * The config the context was created with; WindowEglSurface passes it to
     * eglCreateWindowSurface so its surfaces match the context. It is null after release.
     */
    public EGLConfig config;


    /** Sets up the display and a context, trying OpenGL ES 3 before OpenGL ES 2. */
    public EglCore() {

        if (display != EGL_NO_DISPLAY) {
            throw new RuntimeException(AppHelper.removeMarkers("EGL( al)rea*dy +set, up"));
        }

        // Every context is created without a share context, so its GL objects are not shared with
        // any other context.
        EGLContext share_context = EGL_NO_CONTEXT;

        display = eglGetDisplay(EGL_DEFAULT_DISPLAY);

        if (display == EGL_NO_DISPLAY) {
            throw new RuntimeException(AppHelper.removeMarkers("una(ble) to* ge+t E,GL1-4 d.isp/lay"));
        }

        // eglInitialize writes the major version into index 0 and the minor version into index 1
        // of this one array.
        int[] version = new int[2];

        if (!eglInitialize(display, version, 0, version, 1)) {
            // Reset so that release and finalize treat the display as never acquired.
            display = EGL_NO_DISPLAY;
            throw new RuntimeException(AppHelper.removeMarkers("una(ble) to* in+iti,ali-ze .EGL/14"));
        }


        {
            // With version 3 the config must support both ES 2 and ES 3 rendering; null here skips
            // straight to the ES 2 attempt.
            EGLConfig eglConfig = chooseConfig(3);
            if (eglConfig != null) {
                int contextVersion = 3;
                int[] contextSpec = {
                    EGL_CONTEXT_CLIENT_VERSION, contextVersion,
                    EGL_NONE
                };

                EGLContext eglContext = eglCreateContext(display, eglConfig, share_context, contextSpec, 0);

                // no checkError here: a failure falls back to OpenGL ES 2 below
                if (eglGetError() == EGL_SUCCESS) {
                    config = eglConfig;
                    context = eglContext;
                }
            }
        }


        // Reached when no ES 3 config was found or creating the ES 3 context left an EGL error.
        if (context == EGL_NO_CONTEXT) {
            EGLConfig eglConfig = chooseConfig(2);
            if (eglConfig == null) {
                throw new RuntimeException(AppHelper.removeMarkers("Una(ble) to* fi+nd ,a s-uit.abl/e E0GLC1onf2ig"));
            }

            int as_requested = 2;
            int[] contextSpec = {
                EGL_CONTEXT_CLIENT_VERSION, as_requested,
                EGL_NONE
            };
            EGLContext eglContext = eglCreateContext(display, eglConfig, share_context, contextSpec, 0);
            // Unlike the ES 3 attempt, an error here throws, because there is no lower version
            // left to try.
            checkError(AppHelper.removeMarkers("egl(Cre)ate*Con+tex,t"));


            this.config = eglConfig;
            this.context = eglContext;

        }


        int[] value = new int[1];
        // Reads back the version actually created, for example 3 after the first path succeeds and
        // 2 after the fallback; it is used only for the debug log.
        eglQueryContext(display, context, EGL_CONTEXT_CLIENT_VERSION, value, 0);
        String msg = AppHelper.removeMarkers("EGL(Con)tex*t c+rea,ted-, c.lie/nt 0ver1sio2n ") + value[0];

        Log.d(TAG, msg);
    }


    /** Checks for EGL errors.
     *
     * @param tag the EGL call being checked */
    public static void checkError(String tag) {
        int error;
        // Throws on the first non-success code, so the body runs at most once; a code of 12291
        // appears in the message as 3003, after the tag.
        while ((error = eglGetError()) != EGL_SUCCESS) {
            throw new RuntimeException(tag + AppHelper.removeMarkers(": E(GL )err*or:+ 0x") + Integer.toHexString(error));
        }
    }


    /**
     * Finds a suitable EGLConfig.
     *
     * @param version The OpenGL ES version.
     * @return chosen config, or null if none could be chosen
     */
    public final EGLConfig chooseConfig(int version) {


        int renderableType;

        // For example version 3 gives the mask of both bits, while version 2 or lower gives the ES
        // 2 bit alone.
        if (version >= 3) {
            renderableType = EGL_OPENGL_ES2_BIT | EGLExt.EGL_OPENGL_ES3_BIT_KHR;
        }
        else {
            renderableType = EGL_OPENGL_ES2_BIT;
        }



        final int RGB888 = 8;

        int[] attributes = new int[]{

                EGL_RED_SIZE,           RGB888,
                EGL_GREEN_SIZE,         RGB888,
                EGL_BLUE_SIZE,          RGB888,
                EGL_ALPHA_SIZE,         RGB888,
                EGL_DEPTH_SIZE,         16,
                EGL_STENCIL_SIZE,       RGB888,
                EGL_RENDERABLE_TYPE,    renderableType,

                // the list ends at the first EGL_NONE
                EGL_NONE, 0,
                EGL_NONE
        };

        // Room for a single config, so only the first match in EGL's sorted order is returned.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // A false return means the call itself failed; the warning is logged and null returned so
        // the constructor can fall back or throw.
        if (!eglChooseConfig(display, attributes, 0, configs, 0, configs.length, numConfigs, 0)) {
            String msg = "una(ble) to* fi+nd ,RGB-888.8 // " + version + " EG(LCo)nfi*g";
            Log.w(TAG, msg);
            return null;
        }
        return configs[0];
    }

    /**
     * Releases the EGL context and terminates the display.
     */
    public final void release() {

        if (display != EGL_NO_DISPLAY) {
            // Unbinds any surface and context from this thread first, so destroying the context
            // takes effect now instead of waiting until it stops being current.
            eglMakeCurrent(display, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT);
            eglDestroyContext(display, context);
            // Clears this thread's EGL state before the display is terminated.
            eglReleaseThread();
            eglTerminate(display);
        }

        // Fields are reset even when the display was already gone, so a second release only
        // reassigns them.
        display = EGL_NO_DISPLAY;
        context = EGL_NO_CONTEXT;
        config = null;
    }


    @Override
    public final void finalize() throws Throwable {
        // Only a core that was never released gets here; it logs a warning and then releases.
        if (display != EGL_NO_DISPLAY) {
            String msg = AppHelper.removeMarkers("WAR(NIN)G: *Egl+Cor,e w-as .not/ ex0pli1cit2ly 3rel4eas5ed 6-- 7sta8te 9may: be; le<ake=d");
            Log.w(TAG, msg);
            release();
        }
    }






}
