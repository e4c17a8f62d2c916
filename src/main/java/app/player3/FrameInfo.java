package app.player3;

/**
 * Layout of one animation frame, as TextureRenderer.updateGeometry reads it: the size the frame is
 * shown at (width, height), the size of the decoded video surface (surfaceWidth, surfaceHeight),
 * and the two regions of that surface: viewport, which carries the alpha channel, and
 * textureRect, which carries the colour.
 */
public final class FrameInfo {
    public final int width;
    public final int height;
    public final int surfaceWidth;
    public final int surfaceHeight;
    public final ViewRect viewport;
    public final ViewRect textureRect;

    public FrameInfo(int width, int height, int surfaceWidth, int surfaceHeight, ViewRect viewport, ViewRect textureRect) {
        this.width = width;
        this.height = height;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        this.viewport = viewport;
        this.textureRect = textureRect;
    }
}
