package app.align;

import logupload.StringAppenders;
import androidx.compose.ui.unit.LayoutDirection;

// Alignment whose horizontal bias is applied the same way regardless of the layout direction
public final class BiasAbsoluteAlignment implements Alignment
{
    public final float horizontalBias;
    public final float verticalBias;


    // The -1f for verticalBias means that the vertical position is aligned at the top by default
    public BiasAbsoluteAlignment(float horizontalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = -1f;
    }


    /**
     * Float.compare tells -0f from 0f and treats NaN as equal to NaN, which matches floatToIntBits
     * in hashCode.
     */
    @Override
    public final boolean equals(Object other)
    {
        if (this == other) return true;

        if (!(other instanceof BiasAbsoluteAlignment)) return false;

        if (Float.compare(this.horizontalBias, ((BiasAbsoluteAlignment) other).horizontalBias) != 0) return false;
        return Float.compare(this.verticalBias, ((BiasAbsoluteAlignment) other).verticalBias) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(this.horizontalBias);
        return result * 31 + Float.floatToIntBits(this.verticalBias);
    }

    /**
     * layoutDirection is ignored, so bias -1 is always the left edge.
     */
    @Override
    public final long align(long size, long space, LayoutDirection layoutDirection)
    {
        long diffMask = 0xffffffffL;
        // size and space are packed (x, y) int pairs
        long packedDiff = ((long)(((int) (space >> 32)) - ((int) (size >> 32))) << 32) |
                (((int) (space & diffMask) - (int)(size & diffMask)) & diffMask);

        int diffHz = (int) (packedDiff >> 32);

        int diffVt = (int) (packedDiff & diffMask);

        // Maps a bias from -1..1 to an offset from 0..diff. For example, with diff 100, bias 0
        // gives 50 and bias 1 gives 100.
        float resultHz = (this.horizontalBias + 1) * ((float) diffHz / 2f);

        float resultVt = (1 + this.verticalBias) * ((float) diffVt / 2f);

        // pack to return
        return ((long)(Math.round(resultHz)) << 32) | (diffMask & Math.round(resultVt));
    }

    @Override
    public final String toString() {
        return StringAppenders.appendFloatAndChar(new StringBuilder("BiasAbsoluteAlignment(horizontalBias=").append(this.horizontalBias).append(", verticalBias="),
                this.verticalBias, ')');
    }

}
