/*
 * Runnable that shuts down a GLThread: it logs, wakes the thread, destroys the renderer if one is
 * set, releases the thread's resources, then clears the running and paused flags.
 */
package app.game3;

import android.util.Log;

import app.text.AppHelper;

import com.alnera.lib.game.engine.GLTextureView2;

public final class PauseExitTask implements Runnable {
    public final boolean pauseOnly;
    public final GLTextureView2.GLThread view;

    public PauseExitTask(GLTextureView2.GLThread view) {
        this.view = view;
        pauseOnly = false;
    }

    @Override
    public final void run() {
        Log.i(view.logTag, AppHelper.removeMarkers("pau(seO)rEx*it"));
        view.wake();
        GLTextureView2.GLRenderer renderer = view.getRenderer();
        // getRenderer can return null, so onDestroy is skipped when no renderer is attached.
        if (renderer != null) renderer.onDestroy();
        view.releaseResources();
        if (pauseOnly) {
            GLTextureView2.GLRenderer renderer2 = view.getRenderer();
            if (renderer2 != null) renderer2.onPause();
            view.paused = true;
            Log.i(view.logTag, AppHelper.removeMarkers("onP(aus)e"));
        } else {
            view.running = false;
            view.paused = false;
            // This second wake comes after the flag changes, so it is signalled once running is
            // already false.
            view.wake();
        }
    }
}
