package colorspace;

/**
 * Colour models packed as longs: the component count in the high 32 bits, the model id in the
 * low 32 bits.
 */
public final class ColorModels {
    public static final long RGB = (3L << 32) | 0L;

    public static final long XYZ = (3L << 32) | 1L;

    public static final long LAB = (3L << 32) | 2L;

    public static final long CMYK = (4L << 32) | 3L;

    private ColorModels() {
    }

    public static boolean modelEquals(long a, long b) {
        return a == b;
    }

    public static String describe(long model) {
        if (model == RGB) {
            return "Rgb";
        }
        if (model == XYZ) {
            return "Xyz";
        }
        if (model == LAB) {
            return "Lab";
        }
        if (model == CMYK) {
            return "Cmyk";
        }
        return "Unknown";
    }
}
