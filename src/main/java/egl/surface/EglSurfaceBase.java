/*
 * Holds one EGL surface handle plus the EglContextHolder whose display it is destroyed on; the
 * handle starts as EGL_NO_SURFACE and release resets it after destroying.
 */
package egl.surface;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

import app.egl.EglContextHolder;
import app.marker.Marker;
import app.text.AppHelper;

public class EglSurfaceBase implements Marker {
  public final EglContextHolder core;
  public EGLSurface eglSurface;

  public EglSurfaceBase(EglContextHolder core) {
    this.eglSurface = EGL14.EGL_NO_SURFACE;
    this.core = core;
  }

  public final void release() {
    EGLSurface eglSurface = this.eglSurface;
    // If destroying fails the throw skips the reset, so eglSurface keeps the old handle.
    if (!EGL14.eglDestroySurface(core.display, eglSurface)) {
      throw new RuntimeException(AppHelper.removeMarkers("rel(eas)eSu*rfa+ce ,err-or "));
    }
    this.eglSurface = EGL14.EGL_NO_SURFACE;
  }
}
