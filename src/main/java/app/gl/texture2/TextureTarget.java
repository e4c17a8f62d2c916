package app.gl.texture2;

/**
 * The kind of GL texture a BaseTexture holds: NORMAL is a plain 2D texture, EXTERNAL an external
 * (OES) texture fed by a SurfaceTexture, as ExternalTexture is. Constants are in order of first
 * use.
 */
public enum TextureTarget {
    NORMAL,
    EXTERNAL
}
