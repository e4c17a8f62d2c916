package app.glide.support;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import painting.Painter;

/**
 * Stateless painter with no size that draws nothing. Use the shared INSTANCE.
 */
public final class EmptyPainter extends Painter {

    public static final EmptyPainter INSTANCE = new EmptyPainter();

    /** The same shared instance. */
    public static final EmptyPainter EMPTY = INSTANCE;

    // Packed NaN width and height: no intrinsic size.
    @Override
    public final long getIntrinsicSize() {
        return 9205357640488583168L;
    }

    @Override
    public final void drawPainter(ContentDrawScope contentDrawScope) {
    }
}
