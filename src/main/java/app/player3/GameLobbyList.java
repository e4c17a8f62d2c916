package app.player3;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

/**
 * The video side of the animation player: the SurfaceTexture decoded frames arrive in, the GL
 * renderer that draws them (null until one is set) and the GL surface they are drawn to.
 * FrameUpdateTask runs one frame of it on the GL thread.
 */
public final class GameLobbyList {
    public SurfaceTexture surfaceTexture;
    public Unit renderer;
    public final DrawTarget renderSurface = new DrawTarget();

    /** Where the frames are drawn: the GL surface current on the render thread. */
    public static final class DrawTarget {
        public final GlSurface surface = new GlSurface();
    }

    /** The GL surface; flush sends the GL commands issued so far to it. */
    public static final class GlSurface {
        public void flush() {
            GLES20.glFlush();
        }
    }
}
