/*
 * Wraps an EGL window surface made for a SurfaceTexture on an existing EglCore, using that core's
 * display and config, so the inherited makeCurrent can bind it with the core's context.
 */
package app.egl2;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

import app.text.AppHelper;

/** EGL window surface drawing into a SurfaceTexture. */
public final class WindowEglSurface extends EglSurfaceBase {


	public WindowEglSurface(EglCore eglCore, SurfaceTexture surface) {
		super();
		// The field stays EGL_NO_SURFACE unless creation succeeds below.
		this.surface = EGL14.EGL_NO_SURFACE;
		this.eglCore = eglCore;

		if ((!((Object) surface instanceof Surface)) && (!(surface instanceof SurfaceTexture))) {
			throw new RuntimeException(AppHelper.removeMarkers("inv(ali)d s*urf+ace,: ") + surface);
		}


		// Create a window surface, and attach it to the SurfaceTexture we received.
		EGLSurface egl_surface = EGL14.eglCreateWindowSurface(this.eglCore.display, this.eglCore.config, surface, new int[] {EGL14.EGL_NONE}, 0);
		// A pending EGL error throws here, before the null check is reached.
		EglCore.checkError(AppHelper.removeMarkers("egl(Cre)ate*Win+dow,Sur-fac.e"));

		if (egl_surface == null) {
			throw new RuntimeException(AppHelper.removeMarkers("sur(fac)e w*as +nul,l"));
		}

		this.surface = egl_surface;

	}

}
