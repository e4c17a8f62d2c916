// Stand-in for the game engine's GL view (com.alnera.lib.game.engine.Cocos2dxGLSurfaceView), the
// view the Cocos2d-x engine draws into. Written from its callers in this tree. There is no GL
// thread and no rendering: queued events run at once on the caller's thread, and the renderer
// callers set is only kept (resumeEngine passes onResume on to it).
package com.alnera.lib.game.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.game3.GameRenderer;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class Cocos2dxGLSurfaceView extends TextureView implements TextureView.SurfaceTextureListener {

    /** Engine status callbacks, set through setOnCocos2dxStatusListener. */
    public interface StatusListener {
        void onException(String source, String message, String detail);

        void onStopped();

        void onStatusChanged(int status);
    }

    /** The view that currently holds the engine, as a weak reference; null before any surface. */
    public static WeakReference<Cocos2dxGLSurfaceView> renderReference;

    /** Lookup of the view that currently holds the engine. */
    public static final class Registry {
        private Registry() {
        }

        public static Cocos2dxGLSurfaceView current() {
            WeakReference<Cocos2dxGLSurfaceView> reference = renderReference;
            return reference == null ? null : reference.get();
        }
    }

    /** Same lookup as Registry, under the name the renderer uses. */
    public static final class ActiveViewHolder {
        private ActiveViewHolder() {
        }

        public static Cocos2dxGLSurfaceView getInstance() {
            return Registry.current();
        }
    }

    /** The renderer the launcher sets; read by the queued touch and key events. */
    public GameRenderer renderer2;

    public int startMode;

    public AtomicBoolean released = new AtomicBoolean(false);

    public boolean canStart;

    public boolean destroyRequested;

    private StatusListener statusListener;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public GameRenderer getGameRenderer() {
        return renderer2;
    }

    public void setGameRenderer(GameRenderer renderer) {
        this.renderer2 = renderer;
    }

    public GameRenderer getCocos2dxRenderer() {
        return renderer2;
    }

    public void setOnCocos2dxStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    public StatusListener getOnCocos2dxStatusListener() {
        return statusListener;
    }

    /** Runs the event at once: there is no GL thread to hand it to. */
    public void queueEvent(Runnable event) {
        if (event != null) {
            event.run();
        }
    }

    /** Resumes the renderer, if one is set. */
    public void resumeEngine() {
        GameRenderer renderer = renderer2;
        if (renderer != null) {
            renderer.onResume();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The view whose surface arrives last holds the engine.
        renderReference = new WeakReference<>(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
