/*
 * ColorPainter is a painter that fills its draw area with one color. The alpha and color filter
 * set on it are stored and applied when it draws. It reports no intrinsic size.
 */
package painting;

import graphics.CallStateTransferChain;
import graphics.GiftAction;

import drawscope.AlarmNotifyRequest;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

/** An implementation of [Painter] that fills the canvas with a solid color. */
public final class ColorPainter extends Painter {
  public final long color;
  public CallStateTransferChain colorFilter;
  public float alpha;
  public final long intrinsicSize;

  public ColorPainter(long j) {
    this.color = j;
    // Full opacity until setAlpha changes it.
    this.alpha = 1.0F;
    // both packed float dimensions are NaN, i.e. no intrinsic size
    this.intrinsicSize = 9205357640488583168L;
  }

  @Override
  public final boolean equals(Object obj) {
    // Only the color takes part in equality, matching hashCode; alpha and the color filter are
    // ignored.
    return this == obj || ((obj instanceof ColorPainter) && GiftAction.colorEquals(this.color, ((ColorPainter) obj).color));
  }

  @Override
  public final int hashCode() {
    return GiftAction.colorHashCode(this.color);
  }

  @Override
  public final boolean setAlpha(float f) {
    // Returns true after storing the value, since draw applies the stored alpha itself.
    this.alpha = f;
    return true;
  }

  @Override
  public final String toString() {
    return "ColorPainter(color=" + GiftAction.colorToString(this.color) + ')';
  }

  @Override
  public final boolean setColorFilter(CallStateTransferChain colorFilter) {
    this.colorFilter = colorFilter;
    return true;
  }

  @Override
  public final long getIntrinsicSize() {
    return this.intrinsicSize;
  }

  @Override
  public final void draw(ContentDrawScope contentDrawScope) {
    // Draws with the alpha and color filter current at draw time.
    AlarmNotifyRequest.drawRect(contentDrawScope, this.color, 0L, this.alpha, this.colorFilter, 86);
  }
}
