package colorspace;

/**
 * A chromaticity given by its CIE xy coordinates (used for white points).
 */
public final class Chromaticity {
    public final float x;

    public final float y;

    public Chromaticity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The XYZ of this chromaticity with Y = 1. */
    public final float[] toXyz() {
        return new float[]{x / y, 1.0f, (1.0f - x - y) / y};
    }
}
