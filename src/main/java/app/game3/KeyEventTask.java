/*
 * Runnable whose arg1 picks the action when it runs. With 0, owner is treated as a
 * Cocos2dxGLSurfaceView and a key-press for keyCode is sent once its renderer is ready. Any other
 * value treats owner as a LiveRoomController and hands keyCode to onRemoteFrameRendered.
 */
package app.game3;

import app.live.room.LiveRoomController;

import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView;

import org.cocos2dx.lib.Cocos2dxLib;

public final class KeyEventTask implements Runnable {
    public final int arg1;
    public final int keyCode;
    public final Object owner;

    public KeyEventTask(int keyCode, int arg1, Object owner) {
        this.keyCode = keyCode;
        this.arg1 = arg1;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int arg1 = this.arg1;
        int keyCode = this.keyCode;
        Object owner = this.owner;
        // owner is cast without a check, so callers must pair arg1 with the matching owner type or
        // run() throws ClassCastException.
        switch (arg1) {
            case 0:
                GameRenderer renderer = ((Cocos2dxGLSurfaceView) owner).renderer2;
                if (renderer != null && renderer.getEngineReady()) {
                    Cocos2dxLib.nativeKeyEvent(keyCode, true);
                    return;
                }
                return;
            default:
                // Here keyCode is passed on as the uid to onRemoteFrameRendered (whose log calls it handleRenderSuccess), not as a key.
                LiveRoomController.onRemoteFrameRendered((LiveRoomController) owner, keyCode);
                return;
        }
    }
}
