// Stand-in for the game engine's GL texture view (com.alnera.lib.game.engine.GLTextureView), the
// GLSurfaceView-like TextureView the Cocos2d-x engine's view can extend. Written from its one caller
// (androidx.appcompat.widget.bJD, the game launch). There is no GL thread here: the view keeps the
// EGL settings it is given (whether to keep the EGL context on pause, and the colour, depth and
// stencil sizes of the config to choose) for the engine that would create the context.
package com.alnera.lib.game.engine;

import android.content.Context;
import android.view.TextureView;

public class GLTextureView extends TextureView {

    private boolean preserveEGLContextOnPause;

    private int redSize;

    private int greenSize;

    private int blueSize;

    private int alphaSize;

    private int depthSize;

    private int stencilSize;

    public GLTextureView(Context context) {
        super(context);
    }

    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        this.preserveEGLContextOnPause = preserveOnPause;
    }

    /** The EGL config to choose: bits per colour channel, then depth and stencil bits. */
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
    }
}
