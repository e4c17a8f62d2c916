/*
 * Declares a source of a SurfaceTexture and a way to present a frame.
 */
package app.player3;

import android.graphics.SurfaceTexture;

public interface RenderSurface {
    SurfaceTexture getSurfaceTexture();

    void present();
}
