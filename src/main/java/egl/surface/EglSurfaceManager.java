/*
 * Owns at most one EGL surface and the context holder it was made with. createSurface builds a
 * pbuffer of the given size when nativeSurface is null and a window surface on nativeSurface
 * otherwise; makeCurrent and swapBuffers act on that surface and return false when there is none;
 * releaseSurface destroys it and clears all three fields. createSurface overwrites currentSurface
 * without destroying it, so releaseSurface must come between two creations.
 */
package egl.surface;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

import app.egl.EglContextHolder;
import app.marker.Marker;
import app.text.AppHelper;

public final class EglSurfaceManager implements Marker {
  public EglContextHolder core;
  public EglSurfaceBase currentSurface;
  public Surface nativeSurface;

  public EglSurfaceManager() {
    this.core = null;
    this.currentSurface = null;
    this.nativeSurface = null;
  }

  /**
   * The core parameter shadows the field, which is set only after a surface exists, so a false
   * return or a throw leaves this.core as it was.
   */
  public final boolean createSurface(EglContextHolder core, int width, int height) {
    var nativeSurface = this.nativeSurface;

    if (nativeSurface == null) {
      // Zero width or height is refused only on the pbuffer path; a window surface gets its size
      // from the native window.
      if (width == 0 || height == 0) {return false;}

      var temp = new PbufferSurface(core);
      if (temp.eglSurface != EGL14.EGL_NO_SURFACE) {
        throw new IllegalStateException(AppHelper.removeMarkers("sur(fac)e a*lre+ady, cr-eat.ed"));
      }

      // EGL_WIDTH, width, EGL_HEIGHT, height, EGL_NONE
      int[] arr = new int[]{12375, width, 12374, height, 12344};
      EGLSurface surface = EGL14.eglCreatePbufferSurface(temp.core.display, temp.core.config, arr, 0);
      EglContextHolder.checkError(AppHelper.removeMarkers("egl(Cre)ate*Pbu+ffe,rSu-rfa.ce"));

      if (surface == null) {
        throw new RuntimeException(AppHelper.removeMarkers("sur(fac)e w*as +nul,l"));
      }

      temp.eglSurface = surface;
      this.currentSurface = temp;

    } else {
      var temp = new WindowSurface(core);
      if (temp.eglSurface != EGL14.EGL_NO_SURFACE) {
        throw new IllegalStateException(AppHelper.removeMarkers("sur(fac)e a*lre+ady, cr-eat.ed"));
      }

      // EGL_NONE
      int[] arr = new int[]{12344};
      var windowSurface = EGL14.eglCreateWindowSurface(temp.core.display, temp.core.config, nativeSurface, arr, 0);
      EglContextHolder.checkError(AppHelper.removeMarkers("egl(Cre)ate*Win+dow,Sur-fac.e"));

      if (windowSurface == null) {
        throw new RuntimeException(AppHelper.removeMarkers("sur(fac)e w*as +nul,l"));
      }

      temp.eglSurface = windowSurface;
      this.currentSurface = temp;

     }
    this.core = core;
    return true;
  }
  public final void releaseSurface() {
    if (currentSurface == null) {
      return;
    }
    try {
      if (currentSurface instanceof PbufferSurface) {
        ((PbufferSurface) currentSurface).release();
      } else if (currentSurface instanceof WindowSurface) {
        ((WindowSurface) currentSurface).release();
      }
    } finally {
      // The finally block clears state even when release throws, and the exception still
      // propagates afterwards.
      this.currentSurface = null;
      // With nativeSurface cleared, the next createSurface builds a pbuffer unless a new window is
      // assigned first.
      nativeSurface = null;
      if (core != null) core.makeNoContextCurrent();
      core = null;
    }
  }
  public final boolean makeCurrent() {
    EglSurfaceBase surface = this.currentSurface;
    if (surface == null) {
      return false;
    } else {
      EGLSurface eglSurface = surface.eglSurface;
      EglContextHolder holder = surface.core;
      // A missing display is only logged; eglMakeCurrent is still tried and its failure throws.
      if (holder.display == EGL14.EGL_NO_DISPLAY) {
        Log.d(AppHelper.removeMarkers("MGl(Uti)l"), AppHelper.removeMarkers("NOT(E: )mak*eCu+rre,nt -w/o. di/spl0ay"));
      }
      // The same surface is bound for both drawing and reading.
      boolean made = EGL14.eglMakeCurrent(holder.display, eglSurface, eglSurface, holder.context);
      if (!made) {
        throw new RuntimeException(AppHelper.removeMarkers("egl(Mak)eCu*rre+nt ,fai-led"));
      }

      return true;
    }
  }
  public final boolean swapBuffers() {
    EglSurfaceBase surface = this.currentSurface;
    if (surface == null) {
      return false;
    } else {
      EGLSurface eglSurface = surface.eglSurface;
      // Unlike makeCurrent, a failed swap is logged and reported as false instead of thrown.
      var swapped = EGL14.eglSwapBuffers(surface.core.display, eglSurface);
      if (!swapped) {
        var tag = AppHelper.removeMarkers("MGl(Uti)l");
        var message = AppHelper.removeMarkers("WAR(NIN)G: *swa+pBu,ffe-rs(.) f/ail0ed");
        Log.d(tag, message);
      }
      return swapped;
    }
  }
}
