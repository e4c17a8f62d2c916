package app.compose.drawscope;

import eIW.abs;

import gFD.ahz;

/**
 * Node that draws by invoking [onDraw].
 */
public final class DrawLambdaNode extends androidx.compose.ui.is_2.iq implements abs {
  public hiw.EY_2<? super d5s.iq, ahz> onDraw;

  /**
   * Draws only what [onDraw] draws, with no call after it, unlike ContentDrawNode; [onDraw] must
   * be set before the first draw.
   */
  @Override
  public final void anr (d5s.iq drawScope) {
    onDraw.invoke(drawScope);
  }

  @Override
  public final void dr8 () {
  }

  // Not meant to be used: always throws
  public DrawLambdaNode () {
    throw null;
  }

  public DrawLambdaNode (int i) {
  }
}
