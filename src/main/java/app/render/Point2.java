package app.render;

/**
 * Point that keeps only the last two of its constructor values.
 */
public final class Point2 {

    /**
     * Both fields are final, so a Point2 never changes after construction.
     */
    public final float x;
    public final float y;

    // The first two values are not stored.
    public Point2(float originX, float originY, float x, float y) {
        this.x = x;
        this.y = y;
    }
}
