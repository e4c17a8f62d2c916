/*
 * Shared white-point chromaticities and a reference white in XYZ; LabColorSpace divides and scales
 * by referenceWhiteXyz, and OklabColorSpace adapts between whitePointTwo and whitePointFour.
 */
package colorspace;

public final class ColorConstants
{
    public final static Chromaticity whitePointOne = new Chromaticity(0.31006F, 0.31616F);
    public final static Chromaticity whitePointTwo = new Chromaticity(0.34567F, 0.35850F);
    public final static Chromaticity whitePointThree = new Chromaticity(0.32168F, 0.33767F);
    public final static Chromaticity whitePointFour = new Chromaticity(0.31271F, 0.32902F);
    public final static float[] referenceWhiteXyz = new float[]{
            0.964212F,
            1.0f,
            0.825188F
    };

}
