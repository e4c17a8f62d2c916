/*
 * Draws from an external OES texture that a SurfaceTexture feeds, sampling two regions of it
 * through two texture-coordinate attributes plus one position attribute. The constructor attaches
 * the SurfaceTexture to the ActionReply holder, links the program and creates the texture.
 * updateGeometry fills the three coordinate arrays from a FrameInfo, and setSize records a
 * viewport that draw applies later. swapBuffers and clear present through the same holder, and
 * release deletes the texture and then releases the holder.
 */
package app.player3;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import app.empty.AppUtils;
import app.gl.MatrixHolder;
import app.render.util.ComposeUtils;
import app.text.AppHelper;

/**
 * OpenGL ES 2.0 renderer that draws an external OES texture fed by a
 * [SurfaceTexture], using a position attribute and two texture coordinate
 * attributes, and swaps buffers through the surface holder.
 *
 * Handles viewport resize, screen clear and resource cleanup.
 */
public final class TextureRenderer implements Unit {
    /**
     * Vertex positions, filled by updateGeometry from frame.width and frame.height.
     */
    public final MatrixHolder positionMatrix;
    /**
     * Texture coordinates for the region given by frame.viewport.
     */
    public final MatrixHolder alphaTexMatrix;
    /**
     * Texture coordinates for the region given by frame.textureRect.
     */
    public final MatrixHolder rgbTexMatrix;
    /**
     * Attached to the SurfaceTexture in the constructor; swapBuffers and clear present through it.
     */
    public final ActionReply surfaceHolder;
    /**
     * Linked once in the constructor; the four location fields below are looked up from it.
     */
    public final int program;
    public final int alphaCoordLocation;
    public final int rgbCoordLocation;
    public final int positionLocation;
    public final int textureUniform;
    /**
     * Holds one texture name, generated in the constructor and bound as an external texture.
     */
    public final int[] textureIds;
    public int viewportWidth;
    public int viewportHeight;
    /**
     * Set by setSize and cleared by draw once the stored size is applied.
     */
    public boolean sizeDirty;

    /**
     * Clears the screen, applies a pending viewport size, binds the texture
     * and draws a triangle strip of four vertices.
     */
    @Override
    public final void draw() {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        // 16384 is GL_COLOR_BUFFER_BIT, and the clear colour is fully transparent black.
        GLES20.glClear(16384);
        // The viewport changes only here and only for a size positive in both dimensions; the flag
        // clears then, so glViewport runs once per accepted setSize.
        if (this.sizeDirty) {
            int width = this.viewportWidth;
            if (width > 0) {
                int height = this.viewportHeight;
                if (height > 0) {
                    this.sizeDirty = false;
                    GLES20.glViewport(0, 0, width, height);
                }
            }
        }
        GLES20.glUseProgram(this.program);
        // Each holder hands its array to the matching attribute location.
        this.positionMatrix.enableAttrib(this.positionLocation);

        // Bind the external texture to texture unit 0
        GLES20.glActiveTexture(33984);
        // 36197 is GL_TEXTURE_EXTERNAL_OES, the target that a SurfaceTexture's texture must be
        // bound to.
        GLES20.glBindTexture(36197, this.textureIds[0]);
        // Points the sampler uniform at unit 0, matching glActiveTexture above.
        GLES20.glUniform1i(this.textureUniform, 0);

        this.alphaTexMatrix.enableAttrib(this.alphaCoordLocation);
        this.rgbTexMatrix.enableAttrib(this.rgbCoordLocation);
        // 5 is GL_TRIANGLE_STRIP; four vertices make the two triangles of one quad.
        GLES20.glDrawArrays(5, 0, 4);
    }

    /** Stores a new viewport size, applied on the next draw; non-positive sizes are ignored. */
    @Override
    public final void setSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.sizeDirty = true;
            this.viewportWidth = width;
            this.viewportHeight = height;
        }
    }

    @Override
    public final void deleteTextures() {
        int[] ids = this.textureIds;
        // Deletes every id in textureIds, which holds a single one.
        GLES20.glDeleteTextures(ids.length, ids, 0);
    }

    /** Deletes the external texture and releases the surface holder. */
    @Override
    public final void release() {
        deleteTextures();
        this.surfaceHolder.release();
    }

    /** Does nothing; this renderer takes its frames from the external texture. */
    @Override
    public final void updatePlanes(int yWidth, int yHeight, byte[] yArray, byte[] uArray, byte[] vArray) {
    }

    @Override
    public final int getTextureId() {
        return this.textureIds[0];
    }

    @Override
    public final void swapBuffers() {
        this.surfaceHolder.swap();
    }

    /** Clears the screen and swaps buffers. */
    @Override
    public final void clear() {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(16384);
        this.surfaceHolder.swap();
    }

    /**
     * Attaches the surface texture, links the shader program, looks up its
     * attribute and uniform locations and creates the external texture.
     */
    public TextureRenderer(SurfaceTexture surfaceTexture) {
        MatrixHolder positionHolder = new MatrixHolder();
        this.positionMatrix = positionHolder;

        MatrixHolder alphaHolder = new MatrixHolder();
        this.alphaTexMatrix = alphaHolder;

        MatrixHolder rgbHolder = new MatrixHolder();
        this.rgbTexMatrix = rgbHolder;

        ActionReply holder = new ActionReply();
        this.surfaceHolder = holder;

        int[] ids = new int[1];
        this.textureIds = ids;

        // The holder gets the SurfaceTexture before any GL object below is created.
        holder.attach(surfaceTexture);

        // Both shader sources come from removeMarkers; the location lookups below need this linked
        // program.
        this.program = ComposeUtils.linkProgram(AppHelper.removeMarkers("att(rib)ute* ve+c4 ,vPo-sit.ion/;\na0ttr1ibu2te 3vec44 v5Tex6Coo7rdi8nat9eAl:pha;;\na<ttr=ibu>te ?vec@4 vATexBCooCrdiDnatEeRgFb;\nGvarHyinIg vJec2K v_LTexMCooNrdiOnatPeAlQphaR;\nvSaryTingU veVc2 Wv_TXexCYoorZdin[ate\\Rgb];\n\n^voi_d m`aina() b{\n c   dv_TeexCfoorgdinhateiAlpjha k= vlec2m(vTnexCooorpdinqaterAlpsha.tx, uvTevxCowordxinayteAzlph{a.y|);\n}   ~ v_ Tex!Coo\"rdi#nat$eRg%b =& ve'c2((vTe)xCo*ord+ina,teR-gb..x, /vTe0xCo1ord2ina3teR4gb.5y);6\n  7  g8l_P9osi:tio;n =< vP=osi>tio?n;\n@}"),
                AppHelper.removeMarkers("#ex(ten)sio*n G+L_O,ES_-EGL._im/age0_ex1ter2nal3 : 4req5uir6e\np7rec8isi9on :med;ium<p f=loa>t;\n?uni@forAm sBampClerDExtEernFalOGES HtexIturJe;\nKvarLyinMg vNec2O v_PTexQCooRrdiSnatTeAlUphaV;\nvWaryXingY veZc2 [v_T\\exC]oor^din_ate`Rgba;\n\nbvoicd mdaine ()f {\ng   h veic4 jalpkhaClolomr =n teoxtupre2qD(trextsuret, vu_TevxCowordxinayteAzlph{a);|\n  }  v~ec4  rg!bCo\"lor# = $tex%tur&e2D'(te(xtu)re,* v_+Tex,Coo-rdi.nat/eRg0b);1\n  2  g3l_F4rag5Col6or 7= v8ec49(rg:bCo;lor<.r,= rg>bCo?lor@.g,A rgBbCoClorD.b,E alFphaGColHor.Ir);J\n}"));
        this.textureUniform = GLES20.glGetUniformLocation(this.program, AppHelper.removeMarkers("tex(tur)e"));
        this.positionLocation = GLES20.glGetAttribLocation(this.program, AppHelper.removeMarkers("vPo(sit)ion"));
        this.alphaCoordLocation = GLES20.glGetAttribLocation(this.program, AppHelper.removeMarkers("vTe(xCo)ord*ina+teA,lph-a"));
        this.rgbCoordLocation = GLES20.glGetAttribLocation(this.program, AppHelper.removeMarkers("vTe(xCo)ord*ina+teR,gb"));

        // Generates the single texture name into ids, which is the same array as textureIds.
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(36197, ids[0]);
        // 10241 with 9728 sets the minification filter to GL_NEAREST; 10240 with 9729 sets
        // magnification to GL_LINEAR.
        GLES20.glTexParameterf(36197, 10241, 9728.0F);
        GLES20.glTexParameterf(36197, 10240, 9729.0F);
        // 10242 and 10243 are the S and T wrap modes, set to 33071, GL_CLAMP_TO_EDGE, the only
        // wrap mode external textures allow.
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
    }

    /** Recomputes the vertex and texture coordinate arrays for the given frame. */
    @Override
    public final void updateGeometry(FrameInfo frame) {
        int surfaceWidth = frame.width;
        int surfaceHeight = frame.height;
        // A rect from (0,0) covering the whole frame, so the positions span the full frame size.
        ViewRect viewRect = new ViewRect(0, 0, surfaceWidth, surfaceHeight);
        MatrixHolder positionHolder = this.positionMatrix;
        float[] positionCoords = (float[])positionHolder.matrix;
        // Writes into the holder's current array in place and then stores it back.
        AppUtils.toGlVertices(surfaceWidth, surfaceHeight, viewRect, positionCoords);
        positionHolder.setMatrix(positionCoords);
        int surfaceWidth2 = frame.surfaceWidth;
        int surfaceHeight2 = frame.surfaceHeight;
        ViewRect viewport = frame.viewport;

        MatrixHolder alphaHolder = this.alphaTexMatrix;
        float[] alphaCoords = (float[])alphaHolder.matrix;
        // The alpha and rgb coordinates come from two rectangles, viewport and textureRect,
        // measured against the same surface size, so one draw samples two regions of one texture.
        AppHelper.fillNormalizedCorners(surfaceWidth2, surfaceHeight2, viewport, alphaCoords);
        int surfaceWidth3 = frame.surfaceWidth;
        int surfaceHeight3 = frame.surfaceHeight;
        ViewRect textureRect = frame.textureRect;
        MatrixHolder rgbHolder = this.rgbTexMatrix;
        float[] rgbCoords = (float[])rgbHolder.matrix;
        AppHelper.fillNormalizedCorners(surfaceWidth3, surfaceHeight3, textureRect, rgbCoords);
        // Both texture arrays are stored only after both are filled.
        alphaHolder.setMatrix(alphaCoords);
        rgbHolder.setMatrix(rgbCoords);
    }
}
