/*
 * Snapshot of an output surface: the Surface, its EGL surface manager, its size and an enabled
 * flag.
 */
package app.media4;

import android.view.Surface;

import egl.surface.EglSurfaceManager;

import app.text.AppHelper;

import flow.Sink;
import app.marker.Marker;

public final class SurfaceState implements Sink, Marker {
    public boolean enabled;
    public int height;
    public EglSurfaceManager config = null;
    public Surface surface = null;
    public int width;

    @Override
    public final void accept(MediaFormatHolder z) {
        if (!((Object) z instanceof SurfaceState)) {
            throw new RuntimeException(AppHelper.removeMarkers("cop(yFr)om *err+or"));
        }
        // Copies surface, config, width and height from the source. The Surface and config are
        // shared by reference, and enabled is left as it was.
        SurfaceState state = (SurfaceState) (Object) z;
        this.surface = state.surface;
        this.config = state.config;
        this.width = state.width;
        this.height = state.height;
    }
}
