/*
 * A texture with the EXTERNAL target that owns a SurfaceTexture and a Surface. release frees the
 * Surface, then clears the frame listener and releases the SurfaceTexture, then deletes the GL
 * texture. Each field is nulled or zeroed, so a repeated call skips it.
 */
package app.gl.texture;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import app.gl.offscreen.GlUtil;
import app.gl.texture2.TextureTarget;
import app.text.AppHelper;

public final class ExternalTexture extends BaseTexture {
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public ExternalTexture() {
        super(TextureTarget.EXTERNAL);
    }

    public final void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            // The listener is cleared before the release, so no frame callback reaches it
            // afterwards.
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId > 0) {
            // Needs a current GL context; checkGlError throws if the delete raised an error.
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            GlUtil.checkGlError(AppHelper.removeMarkers("glD(ele)teT*ext+ure,s"));
            textureId = 0;
        }
    }
}
