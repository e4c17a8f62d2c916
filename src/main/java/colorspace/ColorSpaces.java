package colorspace;

/**
 * The named colour spaces, with the primaries, white points and transfer curves their standards
 * define (sRGB, BT.709, BT.2020, DCI-P3, Display P3, NTSC 1953, SMPTE C, Adobe RGB, ProPhoto RGB,
 * ACES, ACEScg, CIE XYZ, CIE L*a*b*, Oklab, BT.2020 HLG and PQ).
 */
public final class ColorSpaces {
    private ColorSpaces() {
    }

    private static final float[] SRGB_PRIMARIES = {0.640f, 0.330f, 0.300f, 0.600f, 0.150f, 0.060f};
    private static final float[] NTSC_1953_PRIMARIES = {0.67f, 0.33f, 0.21f, 0.71f, 0.14f, 0.08f};
    private static final float[] BT2020_PRIMARIES = {0.708f, 0.292f, 0.170f, 0.797f, 0.131f, 0.046f};
    private static final float[] DCI_P3_PRIMARIES = {0.680f, 0.320f, 0.265f, 0.690f, 0.150f, 0.060f};

    private static final TransferParameters SRGB_TRANSFER =
            new TransferParameters(2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045);
    private static final TransferParameters BT709_TRANSFER =
            new TransferParameters(1 / 0.45, 1 / 1.099, 0.099 / 1.099, 1 / 4.5, 0.081);
    private static final TransferParameters BT2020_TRANSFER =
            new TransferParameters(1 / 0.45, 1 / 1.0993, 0.0993 / 1.0993, 1 / 4.5, 0.08145);

    /** White points: illuminant C, D50, D60 and D65. */
    private static final Chromaticity C = ColorConstants.whitePointOne;
    private static final Chromaticity D50 = ColorConstants.whitePointTwo;
    private static final Chromaticity D60 = ColorConstants.whitePointThree;
    private static final Chromaticity D65 = ColorConstants.whitePointFour;

    public static final RgbColorSpace Srgb =
            new RgbColorSpace("sRGB IEC61966-2.1", SRGB_PRIMARIES, D65, SRGB_TRANSFER, 0.0f, 1.0f, 0);

    public static final RgbColorSpace LinearSrgb =
            new RgbColorSpace("sRGB IEC61966-2.1 (Linear)", SRGB_PRIMARIES, D65, 1.0, 0.0f, 1.0f, 1);

    public static final RgbColorSpace ExtendedSrgb =
            new RgbColorSpace("scRGB-nl IEC 61966-2-2:2003", SRGB_PRIMARIES, D65, SRGB_TRANSFER, -0.799f, 2.399f, 2);

    public static final RgbColorSpace LinearExtendedSrgb =
            new RgbColorSpace("scRGB IEC 61966-2-2:2003", SRGB_PRIMARIES, D65, 1.0, -0.5f, 7.499f, 3);

    public static final RgbColorSpace Bt709 =
            new RgbColorSpace("Rec. ITU-R BT.709-5", SRGB_PRIMARIES, D65, BT709_TRANSFER, 0.0f, 1.0f, 4);

    public static final RgbColorSpace Bt2020 =
            new RgbColorSpace("Rec. ITU-R BT.2020-1", BT2020_PRIMARIES, D65, BT2020_TRANSFER, 0.0f, 1.0f, 5);

    public static final RgbColorSpace DciP3 =
            new RgbColorSpace("SMPTE RP 431-2-2007 DCI (P3)", DCI_P3_PRIMARIES, new Chromaticity(0.314f, 0.351f), 2.6, 0.0f, 1.0f, 6);

    public static final RgbColorSpace DisplayP3 =
            new RgbColorSpace("Display P3", DCI_P3_PRIMARIES, D65, SRGB_TRANSFER, 0.0f, 1.0f, 7);

    public static final RgbColorSpace Ntsc1953 =
            new RgbColorSpace("NTSC (1953)", NTSC_1953_PRIMARIES, C, BT709_TRANSFER, 0.0f, 1.0f, 8);

    public static final RgbColorSpace SmpteC =
            new RgbColorSpace("SMPTE-C RGB", new float[]{0.630f, 0.340f, 0.310f, 0.595f, 0.155f, 0.070f}, D65, BT709_TRANSFER, 0.0f, 1.0f, 9);

    public static final RgbColorSpace AdobeRgb =
            new RgbColorSpace("Adobe RGB (1998)", new float[]{0.64f, 0.33f, 0.21f, 0.71f, 0.15f, 0.06f}, D65, 2.2, 0.0f, 1.0f, 10);

    public static final RgbColorSpace ProPhotoRgb =
            new RgbColorSpace("ROMM RGB ISO 22028-2:2013", new float[]{0.7347f, 0.2653f, 0.1596f, 0.8404f, 0.0366f, 0.0001f}, D50,
                    new TransferParameters(1.8, 1.0, 0.0, 1 / 16.0, 0.031248), 0.0f, 1.0f, 11);

    public static final RgbColorSpace Aces =
            new RgbColorSpace("SMPTE ST 2065-1:2012 ACES", new float[]{0.7347f, 0.2653f, 0.0f, 1.0f, 0.0001f, -0.0770f}, D60, 1.0, -65504.0f, 65504.0f, 12);

    public static final RgbColorSpace Acescg =
            new RgbColorSpace("Academy S-2014-004 ACEScg", new float[]{0.713f, 0.293f, 0.165f, 0.830f, 0.128f, 0.044f}, D60, 1.0, -65504.0f, 65504.0f, 13);

    public static final ColorSpace2 CieXyz = new XyzColorSpace("Generic XYZ", 14);

    public static final ColorSpace2 CieLab = new LabColorSpace("Generic L*a*b*", ColorModels.LAB, 15);

    public static final ColorSpace2 Oklab = new OklabColorSpace("Oklab", ColorModels.LAB, 17);

    /** BT.2020 with the hybrid log-gamma curve of ARIB STD-B67. */
    public static final RgbColorSpace Bt2020Hlg =
            new RgbColorSpace("Hybrid Log Gamma encoding", BT2020_PRIMARIES, D65, null,
                    ColorSpaces::hlgEncode, ColorSpaces::hlgDecode, 0.0f, 1.0f, 18);

    /** BT.2020 with the perceptual quantizer curve of SMPTE ST 2084. */
    public static final RgbColorSpace Bt2020Pq =
            new RgbColorSpace("Perceptual Quantizer encoding", BT2020_PRIMARIES, D65, null,
                    ColorSpaces::pqEncode, ColorSpaces::pqDecode, 0.0f, 1.0f, 19);

    private static final double HLG_A = 0.17883277;
    private static final double HLG_B = 0.28466892;
    private static final double HLG_C = 0.55991073;

    static double hlgEncode(double x) {
        if (x <= 0.0) {
            return 0.0;
        }
        return x <= 1.0 / 12.0 ? Math.sqrt(3.0 * x) : HLG_A * Math.log(12.0 * x - HLG_B) + HLG_C;
    }

    static double hlgDecode(double x) {
        if (x <= 0.0) {
            return 0.0;
        }
        return x <= 0.5 ? x * x / 3.0 : (Math.exp((x - HLG_C) / HLG_A) + HLG_B) / 12.0;
    }

    private static final double PQ_M1 = 0.1593017578125;
    private static final double PQ_M2 = 78.84375;
    private static final double PQ_C1 = 0.8359375;
    private static final double PQ_C2 = 18.8515625;
    private static final double PQ_C3 = 18.6875;

    static double pqEncode(double x) {
        double y = Math.pow(Math.max(x, 0.0), PQ_M1);
        return Math.pow((PQ_C1 + PQ_C2 * y) / (1.0 + PQ_C3 * y), PQ_M2);
    }

    static double pqDecode(double x) {
        double e = Math.pow(Math.max(x, 0.0), 1.0 / PQ_M2);
        return Math.pow(Math.max(e - PQ_C1, 0.0) / (PQ_C2 - PQ_C3 * e), 1.0 / PQ_M1);
    }
}
