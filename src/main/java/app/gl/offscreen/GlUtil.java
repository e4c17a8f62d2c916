/*
 * Static OpenGL ES 2.0 helpers. They copy float arrays into direct native-order buffers, compile
 * shaders, and turn a pending GL error into a logged RuntimeException. loadShader calls
 * checkGlError right after creating the shader, so a GL error at that step throws. A compile
 * failure instead logs the info log, deletes the shader and returns NONE.
 */
package app.gl.offscreen;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import loops.LoopCounter;
import app.marker.Marker;
import app.text.AppHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlUtil implements Marker {

    /**
     * The zero handle, returned when a shader fails to compile and used to bind the default
     * framebuffer.
     */
    public static final int NONE = 0;

    static {
        Matrix.setIdentityM(
                new float[16],
                0
        );
    }

    public static FloatBuffer toFloatBuffer(float[] floatArray) {
        // Four bytes per float; a direct buffer in native byte order can be read by GL without
        // conversion.
        final ByteBuffer bb = ByteBuffer.allocateDirect(floatArray.length * 4);
        bb.order(ByteOrder.nativeOrder());
        final FloatBuffer floatBuffer = bb.asFloatBuffer();
        floatBuffer.put(floatArray);
        ((Buffer) floatBuffer).position(0);
        return floatBuffer;
    }

    public static int loadShader(int type, String shaderCode) {
        // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
        // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
        int shader = GLES20.glCreateShader(type);
        // Throws at once if creating the shader raised a GL error, with the shader type appended
        // to the label.
        checkGlError(AppHelper.removeMarkers("glC(rea)teS*had+er ,typ-e=") + type);

        // add the source code to the shader and compile it
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        // Get the compilation status.
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        // If the compilation failed, delete the shader.
        if (compileStatus[0] == 0) {
            Log.e(AppHelper.removeMarkers("MGl(Uti)l"), AppHelper.removeMarkers("Cou(ld )not* co+mpi,le -sha.der/ ") + type + AppHelper.removeMarkers(":"));
            Log.e(AppHelper.removeMarkers("MGl(Uti)l"), AppHelper.removeMarkers(" ") + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            // No exception signals a compile failure, so callers must check for NONE.
            shader = GlUtil.NONE;
        }
        return shader;
    }

    public static void checkGlError(final String op) {
        // glGetError returns one pending error flag per call, and only that flag is checked here.
        final int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            final String msg = LoopCounter.newBuilder(op).append(
                    AppHelper.removeMarkers(": g(lEr)ror* 0x")
            ).append(
                    Integer.toHexString(error)
            ).toString();
            Log.e(AppHelper.removeMarkers("MGl(Uti)l"), msg);
            // Logs the message and then throws it, so any GL error aborts the operation that
            // called this check.
            throw new RuntimeException(msg);
        }
    }
}
