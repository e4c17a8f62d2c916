package painting;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import graphics.CallStateTransferChain;

/**
 * Something that draws into a bounded area and may take an alpha and a color filter; subclasses
 * draw through drawPainter (or draw) and report their intrinsic size as packed floats.
 */
public abstract class Painter {

    /** The intrinsic width and height packed into a long; NaN halves mean no intrinsic size. */
    public abstract long getIntrinsicSize();

    /** Draws into the scope; by default it hands over to draw. */
    public void drawPainter(ContentDrawScope contentDrawScope) {
        draw(contentDrawScope);
    }

    /** Draws into the scope; a subclass overrides this or drawPainter. */
    public void draw(ContentDrawScope contentDrawScope) {
    }

    /** Applies an alpha; false means the painter does not apply it itself. */
    public boolean applyAlpha(float alpha) {
        return false;
    }

    /** Same as applyAlpha. */
    public boolean setAlpha(float alpha) {
        return applyAlpha(alpha);
    }

    /** Applies a color filter; false means the painter does not apply it itself. */
    public boolean setColorFilter(CallStateTransferChain colorFilter) {
        return false;
    }
}
