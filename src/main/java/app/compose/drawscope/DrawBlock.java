package app.compose.drawscope;

import kotlin.Unit;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import kotlin.jvm.functions.Function1;

/**
 * Holds the draw lambda created by [DrawScopeDensity.createDrawBlock].
 */
public final class DrawBlock {
  /**
   * Null until assigned; createDrawBlock assigns it right after construction.
   */
  public Function1<? super ContentDrawScope, Unit> drawBlock;
}
