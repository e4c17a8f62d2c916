package app.gl.texture2;

/**
 * The full-screen quad the drawers of this package draw as one GL_TRIANGLE_STRIP of four
 * vertices (GlDrawer.drawFrame): two floats per vertex, in the same corner order for the vertex
 * positions (clip space, -1..1) and the texture positions (0..1), so that each corner of the
 * quad samples the same corner of the texture; the MVP matrices turn or flip either one.
 */
public final class GeometryData {
  /** Bottom-left, bottom-right, top-left, top-right in clip space (read by GlDrawer). */
  public static final float[] VERTEX_POSITION = {
      -1.0f, -1.0f,
      1.0f, -1.0f,
      -1.0f, 1.0f,
      1.0f, 1.0f,
  };

  /** The same corners in texture space (read by TextureDrawerBase). */
  public static final float[] TEXTURE_POSITION = {
      0.0f, 0.0f,
      1.0f, 0.0f,
      0.0f, 1.0f,
      1.0f, 1.0f,
  };

  private GeometryData() {
  }
}
