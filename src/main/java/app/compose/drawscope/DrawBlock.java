package app.compose.drawscope;

import gFD.ahz;

/**
 * Holds the draw lambda created by [DrawScopeDensity.createDrawBlock].
 */
public final class DrawBlock {
  /**
   * Null until assigned; createDrawBlock assigns it right after construction.
   */
  public hiw.EY_2<? super d5s.iq, ahz> drawBlock;
}
