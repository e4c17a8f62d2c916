package colorspace;

import color.ColorPacker;

/**
 * An RGB colour space: primaries (CIE xy of red, green, blue), a white point, the transfer
 * functions (oetf encodes linear values, eotf decodes them; from TransferParameters when given)
 * and the component range. XYZ conversions are relative to the space's own white point.
 */
public final class RgbColorSpace extends ColorSpace2 {
    public final float[] primaries;

    public final Chromaticity whitePoint;

    public final TransferParameters transferParameters;

    public final TransferFunction oetf;

    public final TransferFunction eotf;

    public final float min;

    public final float max;

    /** RGB to XYZ, column-major. */
    public final float[] transform;

    /** XYZ to RGB, column-major. */
    public final float[] inverseTransform;

    public RgbColorSpace(String name, float[] primaries, Chromaticity whitePoint, TransferParameters transferParameters,
                         TransferFunction oetf, TransferFunction eotf, float min, float max, int id) {
        super(name, ColorModels.RGB, id);
        this.primaries = primaries;
        this.whitePoint = whitePoint;
        this.transferParameters = transferParameters;
        this.oetf = oetf;
        this.eotf = eotf;
        this.min = min;
        this.max = max;
        this.transform = computeXyzMatrix(primaries, whitePoint.toXyz());
        this.inverseTransform = inverse3x3(transform);
    }

    /** A space whose transfer functions follow the parametric curve. */
    public RgbColorSpace(String name, float[] primaries, Chromaticity whitePoint, final TransferParameters params,
                         float min, float max, int id) {
        this(name, primaries, whitePoint, params,
                x -> ColorTransfers.encode(params, x),
                x -> ColorTransfers.decode(params, x),
                min, max, id);
    }

    /** A space with a pure gamma curve (gamma 1 is linear). */
    public RgbColorSpace(String name, float[] primaries, Chromaticity whitePoint, double gamma, float min, float max, int id) {
        this(name, primaries, whitePoint, new TransferParameters(gamma, 1.0, 0.0, 0.0, 0.0),
                new InverseGammaFunction(gamma), new GammaFunction(gamma), min, max, id);
    }

    @Override
    public final float getMinValue(int component) {
        return min;
    }

    @Override
    public final float getMaxValue(int component) {
        return max;
    }

    private float clamp(float v) {
        return v < min ? min : (v > max ? max : v);
    }

    private float decode(float v) {
        return (float) eotf.apply2(clamp(v));
    }

    @Override
    public final float[] labToXyz(float[] v) {
        float r = decode(v[0]);
        float g = decode(v[1]);
        float b = decode(v[2]);
        v[0] = transform[0] * r + transform[3] * g + transform[6] * b;
        v[1] = transform[1] * r + transform[4] * g + transform[7] * b;
        v[2] = transform[2] * r + transform[5] * g + transform[8] * b;
        return v;
    }

    @Override
    public final float[] xyzToLab(float[] v) {
        float x = v[0];
        float y = v[1];
        float z = v[2];
        float[] m = inverseTransform;
        v[0] = clamp((float) oetf.apply2(m[0] * x + m[3] * y + m[6] * z));
        v[1] = clamp((float) oetf.apply2(m[1] * x + m[4] * y + m[7] * z));
        v[2] = clamp((float) oetf.apply2(m[2] * x + m[5] * y + m[8] * z));
        return v;
    }

    @Override
    public final long labToPackedXyz(float v0, float v1, float v2) {
        float r = decode(v0);
        float g = decode(v1);
        float b = decode(v2);
        float x = transform[0] * r + transform[3] * g + transform[6] * b;
        float y = transform[1] * r + transform[4] * g + transform[7] * b;
        return (((long) Float.floatToRawIntBits(x)) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    @Override
    public final float labToZ(float v0, float v1, float v2) {
        return transform[2] * decode(v0) + transform[5] * decode(v1) + transform[8] * decode(v2);
    }

    @Override
    public final long xyzaToColor(float x, float y, float z, float alpha, ColorSpace2 colorSpace) {
        float[] v = xyzToLab(new float[]{x, y, z});
        return ColorPacker.pack(v[0], v[1], v[2], alpha, colorSpace);
    }

    /** The RGB to XYZ matrix of the primaries (xy) scaled so that RGB 1,1,1 gives the white point. */
    static float[] computeXyzMatrix(float[] p, float[] white) {
        float[] m = {
                p[0] / p[1], 1.0f, (1.0f - p[0] - p[1]) / p[1],
                p[2] / p[3], 1.0f, (1.0f - p[2] - p[3]) / p[3],
                p[4] / p[5], 1.0f, (1.0f - p[4] - p[5]) / p[5]
        };
        float[] inv = inverse3x3(m);
        float sr = inv[0] * white[0] + inv[3] * white[1] + inv[6] * white[2];
        float sg = inv[1] * white[0] + inv[4] * white[1] + inv[7] * white[2];
        float sb = inv[2] * white[0] + inv[5] * white[1] + inv[8] * white[2];
        return new float[]{
                m[0] * sr, m[1] * sr, m[2] * sr,
                m[3] * sg, m[4] * sg, m[5] * sg,
                m[6] * sb, m[7] * sb, m[8] * sb
        };
    }

    /** Inverse of a column-major 3x3 matrix. */
    static float[] inverse3x3(float[] m) {
        float a = m[0], b = m[3], c = m[6];
        float d = m[1], e = m[4], f = m[7];
        float g = m[2], h = m[5], i = m[8];
        float A = e * i - f * h;
        float B = f * g - d * i;
        float C = d * h - e * g;
        float det = a * A + b * B + c * C;
        float[] r = new float[9];
        r[0] = A / det;
        r[1] = B / det;
        r[2] = C / det;
        r[3] = (c * h - b * i) / det;
        r[4] = (a * i - c * g) / det;
        r[5] = (b * g - a * h) / det;
        r[6] = (b * f - c * e) / det;
        r[7] = (c * d - a * f) / det;
        r[8] = (a * e - b * d) / det;
        return r;
    }
}
