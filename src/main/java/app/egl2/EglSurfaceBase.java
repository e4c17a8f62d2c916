package app.egl2;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.util.Log;

import app.text.AppHelper;

/**
 * An EGL surface together with the {@link EglCore} it belongs to.
 */
public class EglSurfaceBase {

	public static final String TAG = AppHelper.removeMarkers("Egl(Sur)fac*eBa+se");

	public EGLSurface surface;

	public EglCore eglCore;


	/** Makes our EGL context and surface current. */
	public final void makeCurrent() {
		// The same surface is used for both drawing and reading.
		EGLSurface draw = surface, read = surface;

		// Only logged; eglMakeCurrent below then fails and throws.
		if (eglCore.display == EGL14.EGL_NO_DISPLAY) {
			String msg = AppHelper.removeMarkers("NOT(E: )mak*eCu+rre,nt -w/o. di/spl0ay");
			Log.d(EglCore.TAG, msg);
		}

		if (!EGL14.eglMakeCurrent(eglCore.display, draw, read, eglCore.context)) {
			throw new RuntimeException(AppHelper.removeMarkers("egl(Mak)eCu*rre+nt ,fai-led"));
		}
	}

}
