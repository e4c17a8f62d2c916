package app.player3;

/**
 * A GL renderer of the animation player: drawn once per decoded frame on the thread whose EGL
 * context it was made in (FrameUpdateTask calls draw, then swapBuffers). TextureRenderer is the
 * one for frames coming through an external OES texture.
 */
public interface Unit {
    /** Draws the current frame. */
    void draw();

    /** The view's new size; applied by the next draw. */
    void setSize(int width, int height);

    /** Deletes the renderer's GL textures. */
    void deleteTextures();

    /** Frees the textures and the EGL surface the renderer draws to. */
    void release();

    /** Takes a frame as Y, U and V planes (renderers fed by an external texture ignore it). */
    void updatePlanes(int yWidth, int yHeight, byte[] yArray, byte[] uArray, byte[] vArray);

    /** The GL texture the decoder renders into. */
    int getTextureId();

    /** Shows what was drawn. */
    void swapBuffers();

    /** Clears the surface and shows the cleared frame. */
    void clear();

    /** Recomputes the vertex and texture coordinates for the frame's layout. */
    void updateGeometry(FrameInfo frame);
}
