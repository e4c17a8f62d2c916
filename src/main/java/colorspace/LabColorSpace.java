/*
 * Converts between XYZ and CIE Lab relative to ColorConstants.referenceWhiteXyz, clamping L to
 * 0..100 and a, b to -128..128. The forward steps divide by the white, take a cube root or a
 * linear segment for small ratios, then form L, a and b; the inverse steps undo them. The inverse
 * result comes in place from labToXyz, or split between labToPackedXyz for X and Y and labToZ for
 * Z, so callers of the split form need both.
 */
package colorspace;

import color.ColorPacker;

public final class LabColorSpace extends ColorSpace2
{
    @Override
    public final float getMaxValue(int i) {
        // Index 0 is L; every other index, valid or not, gets the a/b bound.
        return i == 0 ? 100.0f : 128.0f;
    }

    @Override
    public final float getMinValue(int i) {
        return i == 0 ? 0.0f : -128.0f;
    }

    @Override
    public final float[] xyzToLab(float[] fArr) {
        float[] whitePoint = ColorConstants.referenceWhiteXyz;
        float x = fArr[0] / whitePoint[0];
        float y = fArr[1] / whitePoint[1];
        float z = fArr[2] / whitePoint[2];

        // Ratios at or below the threshold use the linear segment. Example: y = 0.005 gives fY =
        // 0.005 * 7.787037 + 0.13793103 ≈ 0.1769, so L ≈ 4.52.
        float fX = x > 0.008856452f ? (float) Math.cbrt(x) : x * 7.787037f + 0.13793103f;
        float fY = y > 0.008856452f ? (float) Math.cbrt(y) : y * 7.787037f + 0.13793103f;
        float fZ = z > 0.008856452f ? (float) Math.cbrt(z) : z * 7.787037f + 0.13793103f;

        // A sample equal to the reference white gives ratios and f values of 1, so L = 100, a = 0,
        // b = 0.
        float l = 116.0f * fY - 16.0f;
        float a = (fX - fY) * 500.0f;
        float b = (fY - fZ) * 200.0f;
        if (l < 0.0f) l = 0.0f;
        if (l > 100.0f) l = 100.0f;
        if (a < -128.0f) a = -128.0f;
        if (a > 128.0f) a = 128.0f;
        if (b < -128.0f) b = -128.0f;
        if (b > 128.0f) b = 128.0f;
        // The caller's array is overwritten and returned, so the input XYZ is lost.
        fArr[0] = l;
        fArr[1] = a;
        fArr[2] = b;

        return fArr;
    }

    @Override
    public final long labToPackedXyz(float l, float a, float b) {
        float Y;
        float X;
        if (l < 0.0f) l = 0.0f;
        if (l > 100.0f) l = 100.0f;
        // b feeds only Z, which labToZ computes, so it is neither clamped nor used here.
        if (a < -128.0f) a = -128.0f;
        if (a > 128.0f) a = 128.0f;


        float fY = (l + 16.0f) / 116.0f;
        float fX = fY + a * 0.002f;


        float delta = 0.2068965517241379f;
        float correction = 0.12841854934601665f;
        float offset = 0.13793103448275862f;

        // At or below delta the linear segment is inverted. Example: L = 0 gives fY = 16/116,
        // equal to offset, so Y = 0; L = 50 gives fY ≈ 0.569 and Y ≈ 0.184.
        X = fX > delta ? fX * fX * fX : correction * (fX - offset);
        Y = fY > delta ? fY * fY * fY : correction * (fY - offset);


        float[] whitePoint = ColorConstants.referenceWhiteXyz;
        float finalX = X * whitePoint[0];
        float finalY = Y * whitePoint[1];

        // The int from floatToRawIntBits widens with sign extension, which is why yBits is masked
        // before the OR; xBits needs no mask because the shift discards its upper half.
        long xBits = Float.floatToRawIntBits(finalX);
        long yBits = Float.floatToRawIntBits(finalY);

        // x in the high 32 bits, y in the low 32 bits
        return (xBits << 32) | (yBits & 0xFFFFFFFFL);
    }

    @Override
    public final float labToZ(float l, float a, float b) {
        float fZ;
        // a does not affect Z, so only l and b are clamped.
        if (l < 0.0f) l = 0.0f;
        if (l > 100.0f) l = 100.0f;
        if (b < -128.0f) b = -128.0f;
        if (b > 128.0f) b = 128.0f;

        float fY = (l + 16.0f) / 116.0f;
        fZ = fY - b * 0.005f;

        float delta = 0.2068965517241379f;
        float correction = 0.12841854934601665f;
        float offset = 0.13793103448275862f;
        float Z_processed = fZ > delta ? fZ * fZ * fZ : correction * (fZ - offset);

        float whitePointZ = ColorConstants.referenceWhiteXyz[2];

        return Z_processed * whitePointZ;
    }

    @Override
    public final float[] labToXyz(float[] fArr) {
        float l = fArr[0];
        float a = fArr[1];
        float b = fArr[2];
        if (l < 0.0f) l = 0.0f;
        if (l > 100.0f) l = 100.0f;
        if (a < -128.0f) a = -128.0f;
        if (b < -128.0f) b = -128.0f;
        if (a > 128.0f) a = 128.0f;
        if (b > 128.0f) b = 128.0f;
        // Clamped Lab is written back before the same array receives the XYZ result.
        fArr[0] = l;
        fArr[1] = a;
        fArr[2] = b;

        float fY = (l + 16.0f) / 116.0f;
        float fX = fY + a * 0.002f;
        float fZ = fY - b * 0.005f;

        float delta = 0.2068965517241379f;
        float correction = 0.12841854934601665f;
        float offset = 0.13793103448275862f;

        float x_followed = fX > delta ? fX * fX * fX : correction * (fX - offset);
        float y_followed = fY > delta ? fY * fY * fY : correction * (fY - offset);
        float z_followed = fZ > delta ? fZ * fZ * fZ : correction * (fZ - offset);

        float[] whitePoint = ColorConstants.referenceWhiteXyz;
        fArr[0] = x_followed * whitePoint[0];
        fArr[1] = y_followed * whitePoint[1];
        fArr[2] = z_followed * whitePoint[2];

        return fArr;
    }

    @Override
    public final long xyzaToColor(float x, float y, float z, float alpha, ColorSpace2 colorSpace) {
        // Same steps as xyzToLab but on scalars, so no array is overwritten; the clamped Lab and
        // alpha go to ColorPacker.pack with the given colorSpace.
        float[] whitePoint = ColorConstants.referenceWhiteXyz;
        float xr = x / whitePoint[0];
        float yr = y / whitePoint[1];
        float zr = z / whitePoint[2];

        float fx = xr > 0.008856452f ? (float) Math.cbrt(xr) : xr * 7.787037f + 0.13793103f;
        float fy = yr > 0.008856452f ? (float) Math.cbrt(yr) : yr * 7.787037f + 0.13793103f;
        float fz = zr > 0.008856452f ? (float) Math.cbrt(zr) : zr * 7.787037f + 0.13793103f;

        float l = 116.0f * fy - 16.0f;
        float a = (fx - fy) * 500.0f;
        float b = (fy - fz) * 200.0f;
        if (l < 0.0f) l = 0.0f;
        if (l > 100.0f) l = 100.0f;
        if (a < -128.0f) a = -128.0f;
        if (a > 128.0f) a = 128.0f;
        if (b < -128.0f) b = -128.0f;
        if (b > 128.0f) b = 128.0f;

        return ColorPacker.pack(l, a, b, alpha, colorSpace);
    }

    public LabColorSpace(String name, long model, int id) {
        super(name, model, id);
    }
}
