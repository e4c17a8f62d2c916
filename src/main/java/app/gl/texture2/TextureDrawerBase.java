/*
 * Extends GlDrawer with a second vertex attribute fed from GeometryData.TEXTURE_POSITION, a
 * texture matrix uniform and one sampled texture. GlDrawer.prepare calls innerPrepare to look up
 * these names and upload the coordinates, and drawFrame calls onPreDraw and onPostDraw around its
 * own vertex binding. Only texture index 0 exists; the indexed update methods ignore every other
 * index. After each draw the stored texture id resets to -1, so callers set it again before every
 * frame.
 */
package app.gl.texture2;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.gl.offscreen.GlUtil;
import app.text.AppHelper;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Drawer for a single texture
 */
public abstract class TextureDrawerBase extends GlDrawer {
  private static final int BUFFER_HANDLE_AMOUNT = 2;

  private final FloatBuffer mTexturePositionBuffer;
  private final FloatBuffer mTextureMVPMatrixBuffer;
  /**
   * Single texture slot, read by onPreDraw and reset by onPostDraw.
   */
  private int[] mTextureIdArray = new int[1];
  private int mTexturePositionLocation = -1;
  private int mTextureMVPMatrixLocation = -1;
  private int mTextureLocation = -1;
  private int mTexturePositionBufferHandle = -1;
  private int mTextureMatrixBufferHandle = -1;
  /**
   * Starts true so the first onPreDraw uploads the identity matrix.
   */
  private boolean mHasTextureMatrixChanged = true;

  public TextureDrawerBase () {
    this.mTexturePositionBuffer = GlUtil.toFloatBuffer(GeometryData.TEXTURE_POSITION);
    float[] mMVPMatrix = new float[16];
    Matrix.setIdentityM(mMVPMatrix, 0);
    this.mTextureMVPMatrixBuffer = GlUtil.toFloatBuffer(mMVPMatrix);
  }

  public abstract void bindTexture(int textureId);

  public abstract void unbindTexture();

  @Override
  public boolean innerPrepare(GlShaderProgram shader) {
    int shaderProgram = shader.programHandle;
    this.mTexturePositionLocation = GLES20.glGetAttribLocation(shaderProgram, AppHelper.removeMarkers("aTe(xtu)reP*osi+tio,n"));
    this.mTextureMVPMatrixLocation = GLES20.glGetUniformLocation(shaderProgram, AppHelper.removeMarkers("uTe(xtu)reM*atr+ix"));
    this.mTextureLocation = GLES20.glGetUniformLocation(shaderProgram, AppHelper.removeMarkers("uTe(xtu)re"));

    int[] handles = new int[2];
    GLES20.glGenBuffers(2, handles, 0);
    this.mTexturePositionBufferHandle = handles[0];
    this.mTextureMatrixBufferHandle = handles[1];

    // Unlike GlDrawer, the sampler uniform must also be present for setup to succeed.
    boolean hasTextureArguments = (this.mTexturePositionLocation >= 0) && (this.mTextureMVPMatrixLocation >= 0) && (this.mTextureLocation >= 0);
    boolean areHandlesValid = (this.mTexturePositionBufferHandle >= 0) && (this.mTextureMatrixBufferHandle >= 0);
    boolean hasMatricesSupported = hasTextureArguments && areHandlesValid;

    GlUtil.checkGlError(AppHelper.removeMarkers("cre(ate)Pro*gra+m e,nd"));
    if (!hasMatricesSupported) {
      return false;
    } else {
      GLES20.glBindBuffer(34962, this.mTexturePositionBufferHandle);
      // Texture coordinates are uploaded once; like vertex positions, they never change afterward.
      GLES20.glBufferData(34962, this.mTexturePositionBuffer.capacity() * 4, this.mTexturePositionBuffer, 35044);
      GLES20.glBindBuffer(34962, 0);
      return true;
    }
  }

  @Override
  public void onPostDraw() {
    // The id becomes -1 after every draw, so a frame drawn without a new updateTextureId binds -1.
    clearTextureIdArray(this.mTextureIdArray);
    GLES20.glDisableVertexAttribArray(this.mTexturePositionLocation);
    // Selects the same unit used in onPreDraw, so unbindTexture clears the binding that was made
    // there.
    GLES20.glActiveTexture(33984);
    this.unbindTexture();
  }

  @Override
  public void onPreDraw() {
    GLES20.glEnableVertexAttribArray(this.mTexturePositionLocation);
    GlUtil.checkGlError(AppHelper.removeMarkers("glE(nab)leV*ert+exA,ttr-ibA.rra/y"));
    GLES20.glBindBuffer(34962, this.mTexturePositionBufferHandle);
    // Two floats per vertex with an 8-byte stride, matching the vertex position layout in
    // GlDrawer.
    GLES20.glVertexAttribPointer(this.mTexturePositionLocation, 2, 5126, false, 8, 0);
    GLES20.glBindBuffer(34962, 0);
    GlUtil.checkGlError(AppHelper.removeMarkers("glV(ert)exA*ttr+ibP,oin-ter"));
    GLES20.glBindBuffer(34962, this.mTextureMatrixBufferHandle);
    if (this.mHasTextureMatrixChanged) {
      this.mHasTextureMatrixChanged = false;
      // No rewind here: updateTextureMVPMatrix leaves position 0, and the buffer is otherwise only
      // read.
      GLES20.glBufferData(34962, this.mTextureMVPMatrixBuffer.capacity() * 4, this.mTextureMVPMatrixBuffer, 35040);
    }

    // The uniform is read from the client FloatBuffer every draw, even when the upload above is
    // skipped.
    GLES20.glUniformMatrix4fv(this.mTextureMVPMatrixLocation, 1, false, this.mTextureMVPMatrixBuffer);
    GLES20.glBindBuffer(34962, 0);
    GLES20.glActiveTexture(33984);
    GlUtil.checkGlError(AppHelper.removeMarkers("glA(cti)veT*ext+ure"));
    this.bindTexture(this.mTextureIdArray[0]);
    // Sampler value 0 matches the unit selected just above.
    GLES20.glUniform1i(this.mTextureLocation, 0);
    GlUtil.checkGlError(AppHelper.removeMarkers("glU(nif)orm*1i"));
  }

  @Override
  public void release() {
    // The base program and buffers are freed first, then these two buffers; zeroed handles make a
    // second call skip the GL delete.
    super.release();
    IntBuffer buffer = IntBuffer.allocate(BUFFER_HANDLE_AMOUNT);
    if (this.mTexturePositionBufferHandle > 0) {
      buffer.put(this.mTexturePositionBufferHandle);
      this.mTexturePositionBufferHandle = 0;
    }

    if (this.mTextureMatrixBufferHandle > 0) {
      buffer.put(this.mTextureMatrixBufferHandle);
      this.mTextureMatrixBufferHandle = 0;
    }

    int size = buffer.position();
    if (size > 0) {
      ((Buffer) buffer).rewind();
      GLES20.glDeleteBuffers(size, buffer);
    }
  }

  @Override
  public void updateTextureId(int textureId, int textureIndex) {
    // Any index other than 0 is dropped without error.
    if (textureIndex == 0) {
      this.updateTextureId(textureId);
    }
  }

  @Override
  public void updateTextureMVPMatrix(float[] textureMVPMatrix, int textureIndex) {
    if (textureIndex == 0) {
      this.updateTextureMVPMatrix(textureMVPMatrix);
    }
  }

  public void updateTextureId(int textureId) {
    this.mTextureIdArray[0] = textureId;
  }

  /**
   * Expects the 16 values that glUniformMatrix4fv reads with transpose off; more than the buffer's
   * capacity makes put throw. The upload waits for the next onPreDraw.
   */
  public void updateTextureMVPMatrix(float[] textureMVPMatrix) {
    ((Buffer) this.mTextureMVPMatrixBuffer).rewind();
    this.mTextureMVPMatrixBuffer.put(textureMVPMatrix);
    ((Buffer) this.mTextureMVPMatrixBuffer).rewind();
    this.mHasTextureMatrixChanged = true;
  }
}
