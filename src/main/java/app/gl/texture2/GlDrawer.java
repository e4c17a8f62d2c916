/*
 * Base class that links a subclass's vertex and fragment shader pair, uploads a fixed vertex
 * position buffer once, and draws four vertices with a model-view-projection matrix uniform. The
 * required order is prepare once with a current GL context, then drawFrame for each frame, then
 * release. drawFrame brackets its own vertex binding with the subclass hooks onPreDraw and
 * onPostDraw, while innerPrepare lets subclasses set up their own attributes after the program is
 * linked. GL handles stay at -1 until prepare succeeds and drop to 0 after release.
 */
package app.gl.texture2;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.marker.Marker;
import app.gl.offscreen.GlUtil;
import app.text.AppHelper;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;

/**
 * Basic shader processing for a single drawer
 */
public abstract class GlDrawer implements Marker {
  /**
   * Capacity for deleteBuffers: one slot per buffer handle this class creates.
   */
  private static final int BUFFER_HANDLE_AMOUNT = 2;

  private final FloatBuffer mVertexPositionBuffer;
  private final FloatBuffer mVertexMVPMatrixBuffer;
  private final GlShaderProgram mShaderProgram;
  private int mPositionLocation;
  private int mMvpMatrixLocation;
  private int mVertexPositionBufferHandle;
  private int mVertexMatrixBufferHandle;
  /**
   * Dirty flag; it starts true so the first bindVertex uploads the matrix, and
   * updateVertexMVPMatrix sets it again.
   */
  private boolean mHasVertexMatrixChanged;

  /**
   * Makes no direct GLES20 calls; all GL objects are created later in prepare.
   */
  public GlDrawer () {
    this.mShaderProgram = new GlShaderProgram();
    this.mVertexPositionBuffer = GlUtil.toFloatBuffer(GeometryData.VERTEX_POSITION);
    this.mPositionLocation = -1;
    this.mMvpMatrixLocation = -1;
    this.mVertexPositionBufferHandle = -1;
    this.mVertexMatrixBufferHandle = -1;
    this.mHasVertexMatrixChanged = true;
    float[] mMVPMatrix = new float[16];
    Matrix.setIdentityM(mMVPMatrix, 0);
    this.mVertexMVPMatrixBuffer = GlUtil.toFloatBuffer(mMVPMatrix);
  }

  public abstract String getVertexShader();

  public abstract String getFragmentShader();

  /**
   * Called only from drawFrame, after the program is in use and onPreDraw has run.
   */
  private void bindVertex() {
    GLES20.glEnableVertexAttribArray(this.mPositionLocation);
    GlUtil.checkGlError(AppHelper.removeMarkers("glE(nab)leV*ert+exA,ttr-ibA.rra/y"));
    GLES20.glBindBuffer(34962, this.mVertexPositionBufferHandle);
    // Two floats per vertex, stride 8 bytes (2 floats of 4 bytes), read from offset 0 of the bound
    // position buffer; the binding is reset right after so later calls are not affected.
    GLES20.glVertexAttribPointer(this.mPositionLocation, 2, 5126, false, 8, 0);
    GLES20.glBindBuffer(34962, 0);
    GlUtil.checkGlError(AppHelper.removeMarkers("glV(ert)exA*ttr+ibP,oin-ter"));
    GLES20.glBindBuffer(34962, this.mVertexMatrixBufferHandle);
    // Re-uploads the matrix buffer only after a change, so unchanged frames skip the copy.
    if (this.mHasVertexMatrixChanged) {
      this.mHasVertexMatrixChanged = false;
      ((Buffer) this.mVertexMVPMatrixBuffer).rewind();
      // Size is in bytes: a 16-float buffer gives 16 * 4 = 64.
      GLES20.glBufferData(34962, this.mVertexMVPMatrixBuffer.capacity() * 4, this.mVertexMVPMatrixBuffer, 35040);
    }

    // The uniform is set from the client-side FloatBuffer on every draw, whichever branch ran
    // above.
    GLES20.glUniformMatrix4fv(this.mMvpMatrixLocation, 1, false, this.mVertexMVPMatrixBuffer);
    GLES20.glBindBuffer(34962, 0);
    GlUtil.checkGlError(AppHelper.removeMarkers("glU(nif)orm*Mat+rix,4fv"));
  }

  /**
   * Only handles above 0 are queued, and each is zeroed, so a second call finds nothing and skips
   * the GL call.
   */
  private void deleteBuffers() {
    IntBuffer buffer = IntBuffer.allocate(BUFFER_HANDLE_AMOUNT);
    if (this.mVertexPositionBufferHandle > 0) {
      buffer.put(this.mVertexPositionBufferHandle);
      this.mVertexPositionBufferHandle = 0;
    }

    if (this.mVertexMatrixBufferHandle > 0) {
      buffer.put(this.mVertexMatrixBufferHandle);
      this.mVertexMatrixBufferHandle = 0;
    }

    // position() counts the handles queued: 2 when both exist, 0 when neither does.
    int size = buffer.position();
    if (size > 0) {
      ((Buffer) buffer).rewind();
      GLES20.glDeleteBuffers(size, buffer);
    }

  }

  /**
   * Marks every slot as -1; TextureDrawerBase calls this after each draw.
   */
  public void clearTextureIdArray(int[] textureIdArray) {
    Arrays.fill(textureIdArray, -1);
  }

  /**
   * No-op by default; subclasses may override it.
   */
  public void updateDrawingTextureIndex(int drawingTextureIndex) {
  }

  public abstract void updateTextureId(int textureId, int textureIndex);

  public abstract void updateTextureMVPMatrix(float[] textureMVPMatrix, int textureIndex);

  /**
   * Steps run in a fixed order: program, subclass pre-draw state, vertex attribute, draw, disable
   * attribute, subclass cleanup, then unbind the program so later GL code does not inherit it.
   */
  public final void drawFrame() {
    GlUtil.checkGlError(AppHelper.removeMarkers("dra(w s)tar*t"));
    this.mShaderProgram.useProgram();
    this.onPreDraw();
    this.bindVertex();
    // Four vertices from index 0, so the position buffer must hold at least four 2-float
    // positions.
    GLES20.glDrawArrays(5, 0, 4);
    GlUtil.checkGlError(AppHelper.removeMarkers("glD(raw)Arr*ays"));
    this.unbindVertex();
    this.onPostDraw();
    GLES20.glUseProgram(0);
    GlUtil.checkGlError(AppHelper.removeMarkers("dra(w e)nd"));
  }

  /**
   * Returns false if linking fails or if any location or buffer handle is negative; GL reports -1
   * for a name that the linked program does not contain. Because linkProgram reuses an unchanged
   * program, calling this again does not relink, but it does generate new buffers.
   */
  public final boolean prepare() {
    if (!this.mShaderProgram.linkProgram(getVertexShader(), getFragmentShader())) {
      return false;
    } else {
      this.mPositionLocation = GLES20.glGetAttribLocation(this.mShaderProgram.programHandle, AppHelper.removeMarkers("aPo(sit)ion"));
      this.mMvpMatrixLocation = GLES20.glGetUniformLocation(this.mShaderProgram.programHandle, AppHelper.removeMarkers("uMV(PMa)tri*x"));

      int[] handles = new int[2];
      GLES20.glGenBuffers(2, handles, 0);
      this.mVertexPositionBufferHandle = handles[0];
      this.mVertexMatrixBufferHandle = handles[1];
      // All four values must be valid before any data is uploaded or innerPrepare runs.
      boolean hasMVPMatrixSupport = this.mPositionLocation >= 0 && this.mMvpMatrixLocation >= 0 && this.mVertexPositionBufferHandle >= 0 && this.mVertexMatrixBufferHandle >= 0;

      GlUtil.checkGlError(AppHelper.removeMarkers("cre(ate)Pro*gra+m e,nd"));
      if (!hasMVPMatrixSupport) {
        return false;
      } else {
        GLES20.glBindBuffer(34962, this.mVertexPositionBufferHandle);
        // The positions are uploaded once here and are not changed later.
        GLES20.glBufferData(34962, this.mVertexPositionBuffer.capacity() * 4, this.mVertexPositionBuffer, 35044);
        GLES20.glBindBuffer(34962, 0);
        // The result of the subclass setup decides the final result of prepare.
        return this.innerPrepare(this.mShaderProgram);
      }
    }
  }

  public abstract boolean innerPrepare(GlShaderProgram shader);

  public abstract void onPostDraw();

  public abstract void onPreDraw();

  /**
   * Deletes the program only if it exists and sets the handle to 0, so repeat calls are no-ops and
   * a later prepare links again.
   */
  public void release() {
    int program = this.mShaderProgram.programHandle;
    if (program > 0) {
      GLES20.glDeleteProgram(program);
      GlUtil.checkGlError(AppHelper.removeMarkers("glD(ele)teP*rog+ram"));
      this.mShaderProgram.programHandle = 0;
    }

    this.deleteBuffers();
  }

  private void unbindVertex() {
    GLES20.glDisableVertexAttribArray(this.mPositionLocation);
    GlUtil.checkGlError(AppHelper.removeMarkers("glD(isa)ble*Ver+tex,Att-rib.Arr/ay"));
  }

  /**
   * Copies into the existing buffer from position 0; an array longer than the buffer's capacity
   * makes put throw. The second rewind leaves position 0 for the GL read, and the dirty flag
   * defers the upload to the next drawFrame.
   */
  public void updateVertexMVPMatrix(float[] vertexMVPMatrix) {
    ((Buffer) this.mVertexMVPMatrixBuffer).rewind();
    this.mVertexMVPMatrixBuffer.put(vertexMVPMatrix);
    ((Buffer) this.mVertexMVPMatrixBuffer).rewind();
    this.mHasVertexMatrixChanged = true;
  }
}
