package colorspace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** CIE Lab conversion: XYZ and Lab convert both ways, the reference white is L 100, and values outside Lab's range are clamped. */
public class LabColorSpaceTest {

    /** As ColorSpaces.CieLab is built. */
    private final LabColorSpace lab = new LabColorSpace("Generic L*a*b*", ColorModels.LAB, 15);

    @Test
    public void whiteIsFullLightnessAndColoursRoundTrip() {
        float[] white = ColorConstants.referenceWhiteXyz.clone();
        assertArrayEquals(new float[] {100f, 0f, 0f}, lab.xyzToLab(white), 1e-3f);

        float[] dark = {0.001f, 0.002f, 0.004f}; // below the cube-root threshold on every channel
        float[] mid = {0.30f, 0.20f, 0.10f};
        for (float[] xyz : new float[][] {dark, mid}) {
            float[] back = lab.labToXyz(lab.xyzToLab(xyz.clone()));
            assertArrayEquals(xyz, back, 1e-5f);
        }
    }

    @Test
    public void packedXyzAndZAgreeWithTheArrayForm() {
        float[] xyz = lab.labToXyz(new float[] {40f, 30f, -60f});
        long packed = lab.labToPackedXyz(40f, 30f, -60f);
        assertEquals(xyz[0], Float.intBitsToFloat((int) (packed >>> 32)), 0f);
        assertEquals(xyz[1], Float.intBitsToFloat((int) packed), 0f);
        assertEquals(xyz[2], lab.labToZ(40f, 30f, -60f), 0f);

        float[] darkXyz = lab.labToXyz(new float[] {2f, -100f, 120f});
        long darkPacked = lab.labToPackedXyz(2f, -100f, 120f);
        assertEquals(darkXyz[0], Float.intBitsToFloat((int) (darkPacked >>> 32)), 0f);
        assertEquals(darkXyz[1], Float.intBitsToFloat((int) darkPacked), 0f);
        assertEquals(darkXyz[2], lab.labToZ(2f, -100f, 120f), 0f);
    }

    @Test
    public void outOfRangeValuesAreClampedToLabsBounds() {
        assertArrayEquals(new float[] {100f, -128f, 128f}, new float[] {lab.getMaxValue(0), lab.getMinValue(1), lab.getMaxValue(2)}, 0f);
        float[] clamped = lab.labToXyz(new float[] {150f, -300f, 300f});
        assertArrayEquals(lab.labToXyz(new float[] {100f, -128f, 128f}), clamped, 0f);

        float[] beyond = lab.xyzToLab(new float[] {0f, 2f, 0f}); // L 130, a -413, b 225 before clamping
        assertArrayEquals(new float[] {100f, -128f, 128f}, beyond, 0f);
    }
}
