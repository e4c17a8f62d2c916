/*
 * An EglSurfaceBase that EglSurfaceManager creates on a native window surface.
 */
package egl.surface;

import app.egl.EglContextHolder;

public final class WindowSurface extends EglSurfaceBase {
  public WindowSurface(EglContextHolder core) {
    super(core);
  }
}
