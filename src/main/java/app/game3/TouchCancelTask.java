/*
 * Runnable that cancels several touches at once by handing the id, x and y arrays, unchanged and
 * together, to nativeTouchesCancel. Nothing is sent until the view's renderer exists and the
 * engine reports ready.
 */
package app.game3;

import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView;

import org.cocos2dx.lib.Cocos2dxLib;

public final class TouchCancelTask implements Runnable {
    public final int[] ids;
    public final Cocos2dxGLSurfaceView view;
    public final float[] xs;
    public final float[] ys;

    public TouchCancelTask(Cocos2dxGLSurfaceView view, int[] ids, float[] xs, float[] ys) {
        this.view = view;
        this.ids = ids;
        this.xs = xs;
        this.ys = ys;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GameRenderer renderer = this.view.renderer2;
        if (renderer != null && renderer.getEngineReady()) {
            Cocos2dxLib.nativeTouchesCancel(this.ids, this.xs, this.ys);
        }
    }
}
