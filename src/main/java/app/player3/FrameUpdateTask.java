/*
 * Renders one video frame for its owner. It latches the newest image into the SurfaceTexture,
 * draws through the owner's renderer, flushes the render surface and swaps buffers, in that order.
 * Any error is caught and dropped, so the thread running this task keeps going.
 */
package app.player3;

import android.graphics.SurfaceTexture;

import app.text.AppHelper;

/**
 * Updates the owner's SurfaceTexture, draws the current frame and swaps the
 * buffers. Errors during rendering are caught and dropped.
 */
public final class FrameUpdateTask implements Runnable {
    /**
     * Read on every run, so the surface texture and renderer in use are whichever the owner holds
     * at that moment.
     */
    public final GameLobbyList owner;

    @Override
    public final void run() {
        GameLobbyList videoRenderer = this.owner;
        try {
            SurfaceTexture surfaceTexture = videoRenderer.surfaceTexture;
            // With no surface texture, the whole frame is skipped, including the flush and swap.
            if (surfaceTexture != null) {
                // Must come before draw so that the texture holds the newest frame.
                surfaceTexture.updateTexImage();
                Unit unit = videoRenderer.renderer;
                if (unit != null) {
                    unit.draw();
                }
                videoRenderer.renderSurface.surface.flush();
                // The renderer is read and null-checked again before the swap, separately from the
                // check before draw.
                Unit unit2 = videoRenderer.renderer;
                if (unit2 != null) {
                    unit2.swapBuffers();
                }
            }
        } catch (Throwable e) {
            AppHelper.removeMarkers("Ani(mPl)aye*r.H+ard,Dec-ode.r");
            AppHelper.removeMarkers("ren(der) ex*cep+tio,n=");
            e.toString();
        }
    }

    public FrameUpdateTask(GameLobbyList videoRenderer) {
        this.owner = videoRenderer;
    }
}
