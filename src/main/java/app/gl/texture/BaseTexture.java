/*
 * Base for GL textures; it fixes the texture target at construction and holds a mutable id that
 * starts at -1.
 */
package app.gl.texture;

import app.gl.texture2.TextureTarget;
import app.marker.Marker;

public class BaseTexture implements Marker {
    public final TextureTarget type;
    public int textureId = -1;

    public BaseTexture(TextureTarget type) {
        this.type = type;
        TextureTarget normal = TextureTarget.NORMAL;
    }
}
