package color;

import android.util.Half;

import colorspace.ColorSpace2;

/**
 * Packs a colour into a long: sRGB colours as 8-bit ARGB in the high 32 bits; colours of other
 * spaces as three half floats, a 10-bit alpha and the 6-bit space id.
 */
public final class ColorPacker {
    private ColorPacker() {
    }

    private static float clamp01(float v) {
        return v < 0.0f ? 0.0f : (v > 1.0f ? 1.0f : v);
    }

    public static long pack(float v0, float v1, float v2, float alpha, ColorSpace2 colorSpace) {
        if (colorSpace.isRgb()) {
            int argb = ((int) (clamp01(alpha) * 255.0f + 0.5f) << 24)
                    | ((int) (clamp01(v0) * 255.0f + 0.5f) << 16)
                    | ((int) (clamp01(v1) * 255.0f + 0.5f) << 8)
                    | (int) (clamp01(v2) * 255.0f + 0.5f);
            return ((long) argb & 0xFFFFFFFFL) << 32;
        }
        long h0 = Half.toHalf(v0) & 0xFFFFL;
        long h1 = Half.toHalf(v1) & 0xFFFFL;
        long h2 = Half.toHalf(v2) & 0xFFFFL;
        long a = (long) (clamp01(alpha) * 1023.0f + 0.5f) & 0x3FFL;
        return (h0 << 48) | (h1 << 32) | (h2 << 16) | (a << 6) | (colorSpace.id & 0x3FL);
    }
}
