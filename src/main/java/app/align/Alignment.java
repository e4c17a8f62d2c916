/*
 * Declares the alignment contracts: a two-axis align over packed (x, y) sizes, plus one-axis int
 * variants for horizontal and vertical placement. Alignments collects shared BiasAlignment
 * instances where -1 is the start or top edge, 0 the center and 1 the end or bottom edge.
 */
package app.align;

import androidx.compose.ui.unit.LayoutDirection;

public interface Alignment
{
    /**
     * Takes size and space as packed long pairs and returns the offset packed the same way; in the
     * shown implementations x sits in the high 32 bits and y in the low 32.
     */
    long align(long size, long space, LayoutDirection layoutDirection);


    final class Alignments
    {
        public static final BiasAlignment TOP_LEFT = new BiasAlignment(-1f, -1f);
        public static final BiasAlignment TOP_CENTER = new BiasAlignment(0f, -1f);
        public static final BiasAlignment TOP_RIGHT = new BiasAlignment(1f, -1f);
        public static final BiasAlignment CENTER_LEFT = new BiasAlignment(-1f, 0f);
        public static final BiasAlignment CENTER = new BiasAlignment(0f, 0f);
        public static final BiasAlignment CENTER_RIGHT = new BiasAlignment(1f, 0f);
        public static final BiasAlignment BOTTOM_LEFT = new BiasAlignment(-1f, 1f);
        public static final BiasAlignment BOTTOM_CENTER = new BiasAlignment(0f, 1f);
        public static final BiasAlignment BOTTOM_RIGHT = new BiasAlignment(1f, 1f);

        public static final BiasAlignment.VerticalBias TOP = new BiasAlignment.VerticalBias(-1f);
        public static final BiasAlignment.VerticalBias CENTER_VERTICAL = new BiasAlignment.VerticalBias(0f);

        public static final BiasAlignment.HorizontalBias START_HORIZONTAL = new BiasAlignment.HorizontalBias(-1f);
        public static final BiasAlignment.HorizontalBias CENTER_HORIZONTAL = new BiasAlignment.HorizontalBias(0f);
        public static final BiasAlignment.HorizontalBias END_HORIZONTAL = new BiasAlignment.HorizontalBias(1f);
    }

    interface IntHorizontalAlignment
    {
        int align(int fullWidth, int elementWidth, LayoutDirection direction);
    }

    interface IntVerticalAlignment {
        int align(int parentSize, int elementSize);
    }
}
