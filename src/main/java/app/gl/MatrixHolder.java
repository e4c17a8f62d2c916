package app.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One vertex attribute array of four 2D points (a quad drawn as a triangle strip): matrix is the
 * array callers fill, setMatrix uploads it into a native buffer, and enableAttrib points a shader
 * attribute at that buffer.
 */
public final class MatrixHolder {
    /** The four points as x, y pairs; filled by the caller and passed back to setMatrix. */
    public final float[] matrix = new float[8];

    private final FloatBuffer buffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    /** Copies the points into the buffer the attribute reads. */
    public void setMatrix(float[] values) {
        buffer.clear();
        buffer.put(values, 0, Math.min(values.length, buffer.capacity()));
        buffer.position(0);
    }

    /** Points the attribute at the buffer (two floats per vertex) and enables it. */
    public void enableAttrib(int location) {
        buffer.position(0);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, buffer);
        GLES20.glEnableVertexAttribArray(location);
    }
}
