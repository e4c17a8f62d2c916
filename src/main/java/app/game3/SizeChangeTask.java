/*
 * Runnable that passes a stored width and height to the GLThread's renderer through
 * onSurfaceChanged. The renderer is looked up at run time, and nothing happens if it is null.
 */
package app.game3;

import com.alnera.lib.game.engine.GLTextureView2;

public final class SizeChangeTask implements Runnable {
    public final GLTextureView2.GLThread view;
    public final int width;
    public final int height;

    public SizeChangeTask(GLTextureView2.GLThread view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        GLTextureView2.GLRenderer renderer = view.getRenderer();
        if (renderer != null) renderer.onSurfaceChanged(width, height);
    }
}
