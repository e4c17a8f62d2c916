/*
 * Converts between Oklab and a linear three-component space: a matrix to cone responses, a cube
 * root, then a second matrix, with cubing and the inverse matrices for the way back. The static
 * block builds the four matrices once, adapting a fixed cone matrix with Bradford and inverting
 * both source matrices. Inlined sums read elements [0], [3], [6] for the first output, [1], [4],
 * [7] for the second and [2], [5], [8] for the third. Inverse inputs are clamped to L 0..1 and a,
 * b -0.5..0.5; forward outputs are not clamped.
 */
package colorspace;

import app.logs.ChatUtils;
import color.ColorPacker;
import androidx.compose.ui.graphics.colorspace.Adaptation;
import androidx.compose.ui.graphics.colorspace.ColorSpaceKt;

public final class OklabColorSpace extends ColorSpace2 {
    public static final float[] coneToLabMatrix;
    public static final float[] coneToRgbMatrix;
    public static final float[] labToConeMatrix;
    public static final float[] rgbToConeMatrix;

    static
    {
        float[] coneMatrix = new float[]{
                0.818933f,     0.032984544f,   0.0482003f,
                0.36186674f,   0.9293119f,     0.26436627f,
                -0.12885971f,  0.03614564f,    0.6338517f
        };
        // Combines the cone matrix with the Bradford adaptation matrix adapted from whitePointTwo to
        // whitePointFour.
        rgbToConeMatrix = ColorSpaceKt.mul3x3(
                coneMatrix,
                ColorSpaceKt.chromaticAdaptation(
                        Adaptation.Companion.getBradford().getTransform$ui_graphics_release(),
                        ColorConstants.whitePointTwo.toXyz(),
                        ColorConstants.whitePointFour.toXyz()
                )
        );

        float[] labMatrix = new float[] {
                0.21045426f,    1.9779985f,          0.025904037f,
                0.7936178f,    -2.4285922f,          0.78277177f,
                -0.004072047f,  0.4505937f,         -0.80867577f
        };
        coneToLabMatrix = labMatrix;

        // Must stay after the rgbToConeMatrix assignment, since it inverts that result.
        coneToRgbMatrix = ColorSpaceKt.inverse3x3(rgbToConeMatrix);
        // coneToLabMatrix and this inverse come from the same labMatrix array, so labToConeMatrix
        // undoes coneToLabMatrix.
        labToConeMatrix = ColorSpaceKt.inverse3x3(labMatrix);
    }

    @Override
    public final float getMaxValue(int i) {
        // Index 0 is L; every other index gets the a/b bound.
        return i == 0 ? 1.0f : 0.5f;
    }

    @Override
    public final float getMinValue(int i) {
        return i == 0 ? 0.0f : -0.5f;
    }

    @Override
    public final float[] xyzToLab(float[] rgb) {
        // Works in place: the argument becomes cone responses, then their cube roots, then Lab,
        // and is returned.
        ColorSpaceKt.mul3x3Float3(rgbToConeMatrix, rgb);

        float l = ChatUtils.fastCbrt(rgb[0]);
        float m = ChatUtils.fastCbrt(rgb[1]);
        float s = ChatUtils.fastCbrt(rgb[2]);

        rgb[0] = l;
        rgb[1] = m;
        rgb[2] = s;

        // No clamp follows, so results can fall outside getMinValue and getMaxValue.
        ColorSpaceKt.mul3x3Float3(coneToLabMatrix, rgb);

        return rgb;
    }

    @Override
    public final long labToPackedXyz(
            float l,
            float a,
            float b)
    {
        if (l < 0.0f) l = 0.0f;
        if (l > 1.0f) l = 1.0f;
        if (a < -0.5f) a = -0.5f;
        if (a > 0.5f) a = 0.5f;
        if (b < -0.5f) b = -0.5f;
        if (b > 0.5f) b = 0.5f;

        // Clamped Lab times labToConeMatrix, written out per component on scalars.
        float Lc = labToConeMatrix[0] * l + labToConeMatrix[3] * a + labToConeMatrix[6] * b;
        float Mc = labToConeMatrix[1] * l + labToConeMatrix[4] * a + labToConeMatrix[7] * b;
        float Sc = labToConeMatrix[2] * l + labToConeMatrix[5] * a + labToConeMatrix[8] * b;

        // Cubing inverts the cube root taken on the forward path.
        float lCubed = Lc * Lc * Lc;
        float mCubed = Mc * Mc * Mc;
        float sCubed = Sc * Sc * Sc;

        // Only two outputs are formed and packed; labToZ computes the third from entries 2, 5 and
        // 8.
        float fR = lCubed * coneToRgbMatrix[0] + mCubed * coneToRgbMatrix[3] + sCubed * coneToRgbMatrix[6];
        float fG = lCubed * coneToRgbMatrix[1] + mCubed * coneToRgbMatrix[4] + sCubed * coneToRgbMatrix[7];

        // gBits is masked because the widened int carries sign extension into the high half.
        long rBits = Float.floatToRawIntBits(fR);
        long gBits = Float.floatToRawIntBits(fG);

        // first component in the high 32 bits, second in the low 32 bits
        return (rBits << 32) | (gBits & 0xFFFFFFFFL);
    }

    @Override
    public final float labToZ(float l, float a, float b) {
        if (l < 0.0f) l = 0.0f;
        if (l > 1.0f) l = 1.0f;
        if (a < -0.5f) a = -0.5f;
        if (a > 0.5f) a = 0.5f;
        if (b < -0.5f) b = -0.5f;
        if (b > 0.5f) b = 0.5f;

        float Lc = labToConeMatrix[0] * l + labToConeMatrix[3] * a + labToConeMatrix[6] * b;
        float Mc = labToConeMatrix[1] * l + labToConeMatrix[4] * a + labToConeMatrix[7] * b;
        float Sc = labToConeMatrix[2] * l + labToConeMatrix[5] * a + labToConeMatrix[8] * b;

        float lCubed = Lc * Lc * Lc;
        float mCubed = Mc * Mc * Mc;
        float sCubed = Sc * Sc * Sc;

        // Repeats the clamp, cone and cube steps of labToPackedXyz to return only the third
        // output.
        return lCubed * coneToRgbMatrix[2] + mCubed * coneToRgbMatrix[5] + sCubed * coneToRgbMatrix[8];
    }

    @Override
    public final float[] labToXyz(float[] oklab) {
        float l = oklab[0];
        if (l < 0.0f) l = 0.0f;
        if (l > 1.0f) l = 1.0f;
        // Each clamped value is stored back so the in-place transform starts from it.
        oklab[0] = l;

        float a = oklab[1];
        if (a < -0.5f) a = -0.5f;
        if (a > 0.5f) a = 0.5f;
        oklab[1] = a;

        float b = oklab[2];
        if (b < -0.5f) b = -0.5f;
        if (b > 0.5f) b = 0.5f;
        oklab[2] = b;

        // The one array holds every stage and ends holding the result returned to the caller.
        ColorSpaceKt.mul3x3Float3(labToConeMatrix, oklab);

        oklab[0] = oklab[0] * oklab[0] * oklab[0];
        oklab[1] = oklab[1] * oklab[1] * oklab[1];
        oklab[2] = oklab[2] * oklab[2] * oklab[2];

        ColorSpaceKt.mul3x3Float3(coneToRgbMatrix, oklab);

        return oklab;
    }

    @Override
    public final long xyzaToColor(
            float x,
            float y,
            float z,
            float alpha,
            ColorSpace2 colorSpace)
    {
        // Same stages as xyzToLab but in a fresh array, so nothing the caller owns is changed; the
        // Lab values reach ColorPacker.pack unclamped.
        float[] fArr = new float[] {
                rgbToConeMatrix[0] * x + rgbToConeMatrix[3] * y + rgbToConeMatrix[6] * z,
                rgbToConeMatrix[1] * x + rgbToConeMatrix[4] * y + rgbToConeMatrix[7] * z,
                rgbToConeMatrix[2] * x + rgbToConeMatrix[5] * y + rgbToConeMatrix[8] * z
        };

        float o1 = ChatUtils.fastCbrt(fArr[0]);
        float o2 = ChatUtils.fastCbrt(fArr[1]);
        float o3 = ChatUtils.fastCbrt(fArr[2]);


        float l = coneToLabMatrix[0] * o1 + coneToLabMatrix[3] * o2 + coneToLabMatrix[6] * o3;
        float a = coneToLabMatrix[1] * o1 + coneToLabMatrix[4] * o2 + coneToLabMatrix[7] * o3;
        float b = coneToLabMatrix[2] * o1 + coneToLabMatrix[5] * o2 + coneToLabMatrix[8] * o3;

        return ColorPacker.pack(l, a, b, alpha, colorSpace);
    }

    public OklabColorSpace(String name, long model, int id) {
        super(name, model, id);
    }
}
