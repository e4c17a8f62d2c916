/*
 * Owns one GL texture and the framebuffer that renders into it, for drawing off screen. allocate
 * creates both and gives the texture a width-by-height image in RGB or RGBA. It attaches the
 * texture as colour attachment 0, checks completeness, clears it and sets the viewport before
 * unbinding. clear binds the framebuffer and clears its colour; release deletes both objects and
 * resets their ids to -1; unbind returns to the default framebuffer. Every call needs a current GL
 * context on the calling thread.
 */
package app.gl.offscreen;

import android.opengl.GLES20;

import app.log.LogFormatter;
import app.marker.Marker;
import app.text.AppHelper;

public class OffscreenBuffer implements Marker {
    /**
     * One-element arrays because the GL gen and delete calls take arrays; -1 marks an object that
     * is not allocated.
     */
    public final int[] textureIds = {-1};
    public final int[] framebufferIds = {-1};

    public final int getTextureId() {
        return textureIds[0];
    }

    /**
     * isBG8 selects a three-channel RGB texture instead of RGBA; the width and height also become
     * the viewport.
     */
    public final void allocate(int width, int height, boolean isBG8) {
        final int none = GlUtil.NONE;
        // Fails first if an earlier GL call left an error, so that error is not blamed on this
        // allocation.
        GlUtil.checkGlError(AppHelper.removeMarkers("pre(par)eFr*ame+buf,fer- st.art"));

        GLES20.glGenTextures(
                textureIds.length,
                textureIds,
                0
        );
        GlUtil.checkGlError(AppHelper.removeMarkers("glG(enT)ext*ure+s"));

        // The count is taken from textureIds.length, so both id arrays must stay the same length.
        GLES20.glGenFramebuffers(
                textureIds.length,
                framebufferIds,
                0
        );
        GlUtil.checkGlError(AppHelper.removeMarkers("glG(enF)ram*ebu+ffe,rs"));

        for (int i = 0; i < textureIds.length; i++) {
            GLES20.glBindTexture(
                    GLES20.GL_TEXTURE_2D,
                    textureIds[i]
            );
            GlUtil.checkGlError(AppHelper.removeMarkers("glB(ind)Tex*tur+e ") + textureIds[i]);

            final int format = (isBG8) ? GLES20.GL_RGB : GLES20.GL_RGBA;

            // Null data allocates storage without uploading pixels; in ES 2.0 the internal format
            // must equal the format, hence the same value twice.
            GLES20.glTexImage2D(
                    GLES20.GL_TEXTURE_2D,
                    0,
                    format,
                    width,
                    height,
                    0,
                    format,
                    GLES20.GL_UNSIGNED_BYTE,
                    null
            );

            // Nearest filtering for minification and linear for magnification, with edge clamping
            // on both axes, so the texture needs no mipmaps and can have non-power-of-two sizes in
            // ES 2.0.
            GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_NEAREST
            );

            GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR
            );

            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE
            );

            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE
            );

            GlUtil.checkGlError(AppHelper.removeMarkers("glT(exP)ara*met+er"));

            GLES20.glBindFramebuffer(
                    GLES20.GL_FRAMEBUFFER,
                    framebufferIds[i]
            );
            GlUtil.checkGlError(AppHelper.removeMarkers("glB(ind)Fra*meb+uff,er ") + framebufferIds[i]);

            // Level 0 of the texture becomes the framebuffer's colour target.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                    GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D,
                    textureIds[i],
                    0
            );
            GlUtil.checkGlError(AppHelper.removeMarkers("glF(ram)ebu*ffe+rTe,xtu-re2.D"));

            final int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            // An incomplete framebuffer throws, with the status code appended to the message.
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                throw new RuntimeException(
                        LogFormatter.format("Fra(meb)uff*er +not, co-mpl.ete/, s0tat1us=", new StringBuilder(), status));
            }
        }

        // Unbinds after the loop; clear below binds the framebuffer again itself.
        GLES20.glBindFramebuffer(
                GLES20.GL_FRAMEBUFFER,
                GlUtil.NONE
        );
        GlUtil.checkGlError(AppHelper.removeMarkers("pre(par)eFr*ame+buf,fer- do.ne"));

        clear();
        // The viewport is context state, not framebuffer state, so it stays at the full texture
        // size after unbind.
        GLES20.glViewport(0, 0, width, height);
        unbind();
    }

    public final void clear() {
        // Throws if allocate has not run, or if release has reset the id to -1.
        if (framebufferIds[0] <= 0) {
            throw new RuntimeException(AppHelper.removeMarkers("FBO( in)val*id"));
        }
        GlUtil.checkGlError(AppHelper.removeMarkers("glB(ind)Fra*meb+uff,er -sta.rt"));

        GLES20.glBindFramebuffer(
                GLES20.GL_FRAMEBUFFER,
                framebufferIds[0]
        );
        GlUtil.checkGlError(AppHelper.removeMarkers("glB(ind)Fra*meb+uff,er -end"));

        // Only the colour buffer is cleared, using whatever clear colour is current in the
        // context.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GlUtil.checkGlError(AppHelper.removeMarkers("glC(lea)r e*nd"));
    }

    public final void release() {
        // Each object is deleted only while its id is positive and then set to -1, so a second
        // release does nothing.
        if (textureIds[0] > 0) {
            GLES20.glDeleteTextures(
                    textureIds.length,
                    textureIds,
                    0
            );
            textureIds[0] = -1;
        }
        if (framebufferIds[0] > 0) {
            GLES20.glDeleteFramebuffers(
                    framebufferIds.length,
                    framebufferIds,
                    0
            );
            framebufferIds[0] = -1;
        }
    }

    /**
     * Handle 0 is the window-system framebuffer.
     */
    public final void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlUtil.NONE);
    }
}
