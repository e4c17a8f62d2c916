/*
 * Places a rectangle inside a larger one by bias: each axis offset is (1 + bias) times half the
 * free space, rounded, so -1 gives 0, 0 centers and 1 gives the full free space. Only the
 * horizontal bias follows the layout direction, being negated for anything but left-to-right. The
 * nested VerticalBias and HorizontalBias apply the same formula to a single int axis.
 */
package app.align;

import logupload.StringAppenders;
import androidx.compose.ui.unit.LayoutDirection;

// Alignment whose horizontal bias is mirrored for layout directions other than left-to-right
public final class BiasAlignment implements Alignment
{
    public final float horizontalBias;
    public final float verticalBias;


    public BiasAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }


    @Override
    public final boolean equals(Object other)
    {
        if (this == other) return true;

        if (!(other instanceof BiasAlignment)) return false;

        // Float.compare makes NaN equal to itself and 0.0f differ from -0.0f, matching the
        // floatToIntBits-based hashCode.
        if (Float.compare(this.horizontalBias, ((BiasAlignment) other).horizontalBias) != 0) return false;
        return Float.compare(this.verticalBias, ((BiasAlignment) other).verticalBias) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(this.horizontalBias);
        return result * 31 + Float.floatToIntBits(this.verticalBias);
    }

    /**
     * Example: space (100, 50), size (40, 20), bias (1, 0) in Ltr gives x = 2 × 30 = 60 and y = 1
     * × 15 = 15; in Rtl the x bias becomes -1, giving x = 0.
     */
    @Override
    public final long align(long size, long space, LayoutDirection layoutDirection)
    {
        long intMask = 0xffffffffL;

        // size and space are packed (x, y) int pairs
        float halfDiffVt = ((int) (space & intMask) - (int) (size & intMask)) / 2.0f;

        LayoutDirection dirLTR = LayoutDirection.Ltr;
        float bias = this.horizontalBias;
        float one = 1;
        float resultHz = ((layoutDirection != dirLTR ? bias * -1 : bias) + one)
                * (((int) (space >> 32) - (int) (size >> 32)) / 2.0f);

        int roundedHz = Math.round(resultHz);

        // The y value is masked to 32 bits so a negative offset, when size exceeds space, does not
        // spill sign bits into the x half.
        return (Math.round((one + this.verticalBias) * halfDiffVt) & intMask) | (((long) roundedHz) << 32);
    }

    @Override
    public final String toString() {
        return StringAppenders.appendFloatAndChar(new StringBuilder("BiasAlignment(horizontalBias=").append(this.horizontalBias).append(", verticalBias="),
                this.verticalBias, ')');
    }


    /**
     * Single-axis vertical form; it takes no layout direction, so its bias is never mirrored.
     */
    public static final class VerticalBias implements IntVerticalAlignment
    {
        public final float bias;

        public VerticalBias(float bias) {
            this.bias = bias;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof VerticalBias)) {
                return false;
            }
            return Float.compare(this.bias, ((VerticalBias) other).bias) == 0;
        }

        @Override
        public final int hashCode() {
            return Float.floatToIntBits(this.bias);
        }

        /**
         * Example: size 20, space 100 and bias -1 give 0; bias 0.5 gives round(40 × 1.5) = 60.
         */
        @Override
        public final int align(
                int size, int space)
        {
            return Math.round(((float) (space - size) / 2.0f) * (1 + bias));
        }

        @Override
        public final String toString() {
            return StringAppenders.appendFloatAndChar(new StringBuilder("Vertical(bias="), bias, ')');
        }
    }


    public static final class HorizontalBias implements IntHorizontalAlignment
    {
        public final float bias;

        public HorizontalBias(float bias) {
            this.bias = bias;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HorizontalBias)) {
                return false;
            }
            return Float.compare(bias, ((HorizontalBias) other).bias) == 0;
        }

        @Override
        public final int hashCode() {
            return Float.floatToIntBits(bias);
        }

        @Override
        public final int align(
                int size, int space, LayoutDirection layoutDirection)
        {
            LayoutDirection dirLTR = LayoutDirection.Ltr;
            float modifiedBias = bias;
            // Mirrors the bias for Rtl, so bias 1 in Ltr lands in the same slot as bias -1 in Rtl.
            if (layoutDirection != dirLTR) modifiedBias = -1 * modifiedBias;

            return Math.round(((float) (space - size) / 2f) * (1 + modifiedBias));
        }

        @Override
        public final String toString() {
            return StringAppenders.appendFloatAndChar(new StringBuilder("Horizontal(bias="), bias, ')');
        }
    }
}
