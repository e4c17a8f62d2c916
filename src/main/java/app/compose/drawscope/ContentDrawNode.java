package app.compose.drawscope;

import eIW.abs;

import gFD.ahz;

/**
 * Node that invokes [onDraw] and then lets the scope continue drawing.
 */
public final class ContentDrawNode extends androidx.compose.ui.is_2.iq implements abs {
  public hiw.EY_2<? super d5s.wb, ahz> onDraw;

  @Override
  public final void anr (d5s.iq $this$draw) {
    // Order matters: [onDraw] runs before eUJ is called on the same scope.
    onDraw.invoke($this$draw);
    $this$draw.eUJ();
  }

  @Override
  public final void dr8 () {
  }

  // Not meant to be used: always throws
  public ContentDrawNode () {
    throw null;
  }

  public ContentDrawNode (int i) {
  }
}
