/*
 * Runnable that sends the key-release for keyCode, as nativeKeyEvent with false as the second
 * argument. Like the key-press task, it does nothing unless the view's renderer is present and the
 * engine is ready.
 */
package app.game3;

import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView;

import org.cocos2dx.lib.Cocos2dxLib;

public final class KeyUpTask implements Runnable {
    public final int keyCode;
    public final Cocos2dxGLSurfaceView view;

    public KeyUpTask(Cocos2dxGLSurfaceView view, int keyCode) {
        this.view = view;
        this.keyCode = keyCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GameRenderer renderer = this.view.renderer2;
        if (renderer != null && renderer.getEngineReady()) {
            Cocos2dxLib.nativeKeyEvent(this.keyCode, false);
        }
    }
}
