/*
 * An EglSurfaceBase that EglSurfaceManager creates as an offscreen pbuffer of a given size.
 */
package egl.surface;

import app.egl.EglContextHolder;

public final class PbufferSurface extends EglSurfaceBase {
  public PbufferSurface(EglContextHolder core) {
    super(core);
  }
}
