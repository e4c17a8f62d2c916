/*
 * Runnable that starts one pointer's touch in the native engine by calling nativeTouchesBegin with
 * its id and coordinates. It fires only when the view's renderer exists and reports the engine
 * ready; otherwise the touch is lost.
 */
package app.game3;

import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView;

import org.cocos2dx.lib.Cocos2dxLib;

public final class TouchBeginTask implements Runnable {
    public final Cocos2dxGLSurfaceView view;
    public final int pointerId;
    public final float x;
    public final float y;

    public TouchBeginTask(Cocos2dxGLSurfaceView view, int pointerId, float x, float y) {
        this.view = view;
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GameRenderer renderer = this.view.renderer2;
        if (renderer != null && renderer.getEngineReady()) {
            Cocos2dxLib.nativeTouchesBegin(this.pointerId, this.x, this.y);
        }
    }
}
