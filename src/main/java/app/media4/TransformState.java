/*
 * Per-frame texture description holding a texture id, size, render target, a 4x4 transform matrix
 * and the source camera. accept copies another state into this one.
 */
package app.media4;

import android.opengl.Matrix;

import app.camera.CameraFacing;
import app.gl.texture2.TextureTarget;

import app.text.AppHelper;

import flow.Sink;
import app.marker.Marker;

public final class TransformState implements Sink, Marker {
    public int height;
    public TextureTarget renderTarget;
    public int width;
    /**
     * Column-major 4x4 matrix in the android.opengl.Matrix layout, set to identity by the
     * constructor.
     */
    public final float[] matrix = new float[16];
    /**
     * Stays -1 until accept copies an id from another state.
     */
    public int textureId = -1;
    /**
     * The camera the frame comes from; null when its source does not say.
     */
    public CameraFacing processor;

    public TransformState(TextureTarget texture) {
        this.renderTarget = texture;
        Matrix.setIdentityM(matrix, 0);
    }

    public final TextureTarget getRenderTarget() {
        return renderTarget;
    }

    public final int getTextureId() {
        return textureId;
    }

    @Override
    public final void accept(MediaFormatHolder z) {
        if (!((Object) z instanceof TransformState)) {
            throw new RuntimeException(AppHelper.removeMarkers("cop(yFr)om *err+or"));
        }
        TransformState state = (TransformState) (Object) z;
        this.textureId = state.textureId;
        this.width = state.width;
        this.height = state.height;
        // The matrix values go into this object's own array, so later edits to the source matrix
        // do not show here. The render target is shared by reference, and processor is not copied.
        float[] source = state.matrix;
        float[] target = this.matrix;
        System.arraycopy(source, 0, target, 0, target.length);
        this.renderTarget = state.renderTarget;
    }
}
