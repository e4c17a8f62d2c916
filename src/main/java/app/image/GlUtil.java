/*
 * Finds the largest texture dimension the GPU supports. It sets up a short-lived EGL display,
 * pbuffer surface and OpenGL ES 2 context, reads the limit, then tears all of them down.
 */
package app.image;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * Static methods to help with GL.
 */

public final class GlUtil {
    public static int getMaxTextureSize() {
        EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        int[] configAttributes = { EGL14.EGL_NONE };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        // The attribute list holds only EGL_NONE, so any config matches. At most one config is
        // asked for, and if none matches the method returns 0 before making any surface or
        // context.
        EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, configs, 0, configs.length,
                numConfig, 0);
        if (numConfig[0] == 0) {
            return 0;
        }
        EGLSurface surface = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0], new int[]{ EGL14.EGL_NONE },0);
        int[] attributes = new int[]{ EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
        EGLContext context = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                attributes, 0);
        // glGetIntegerv reads from the current context, so this context must be bound before the
        // query.
        EGL14.eglMakeCurrent(eglDisplay, surface, surface, context);
        int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // Cleanup
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT);
        // The context is unbound first, then the surface and context are destroyed, and the
        // display is terminated last.
        EGL14.eglDestroySurface(eglDisplay, surface);
        EGL14.eglDestroyContext(eglDisplay, context);
        EGL14.eglTerminate(eglDisplay);
        return maxSize[0];
    }
}
