/*
 * A mutable pair of float coordinates that defaults to 1 and 1. toString prints x and y joined by
 * text from StringDecoder.removeMarkers.
 */
package app.animation2;

import app.text.StringDecoder;

public final class Vec2 {
    public float x;
    public float y;

    @Override
    public final String toString() {
        return this.x + StringDecoder.removeMarkers("x") + this.y;
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vec2() {
        this(1.0f, 1.0f);
    }
}
