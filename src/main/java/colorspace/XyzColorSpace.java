package colorspace;

import color.ColorPacker;

/**
 * The CIE XYZ space itself: conversions are the identity, components lie in [-2, 2].
 */
public final class XyzColorSpace extends ColorSpace2 {
    public XyzColorSpace(String name, int id) {
        super(name, ColorModels.XYZ, id);
    }

    private static float clamp(float v) {
        return v < -2.0f ? -2.0f : (v > 2.0f ? 2.0f : v);
    }

    @Override
    public final float getMinValue(int component) {
        return -2.0f;
    }

    @Override
    public final float getMaxValue(int component) {
        return 2.0f;
    }

    @Override
    public final float[] xyzToLab(float[] v) {
        v[0] = clamp(v[0]);
        v[1] = clamp(v[1]);
        v[2] = clamp(v[2]);
        return v;
    }

    @Override
    public final float[] labToXyz(float[] v) {
        return xyzToLab(v);
    }

    @Override
    public final long labToPackedXyz(float v0, float v1, float v2) {
        return (((long) Float.floatToRawIntBits(clamp(v0))) << 32) | (Float.floatToRawIntBits(clamp(v1)) & 0xFFFFFFFFL);
    }

    @Override
    public final float labToZ(float v0, float v1, float v2) {
        return clamp(v2);
    }

    @Override
    public final long xyzaToColor(float x, float y, float z, float alpha, ColorSpace2 colorSpace) {
        return ColorPacker.pack(clamp(x), clamp(y), clamp(z), alpha, colorSpace);
    }
}
