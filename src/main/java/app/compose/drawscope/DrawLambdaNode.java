/*
 * Wraps a single lambda as a draw modifier node: draw passes the node's ContentDrawScope straight
 * to onDraw and does nothing else, so the wrapped content is drawn only if onDraw itself calls
 * drawContent.
 */
package app.compose.drawscope;

import androidx.compose.ui.node.DrawModifierNode;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import kotlin.jvm.functions.Function1;

/**
 * Node that draws by invoking [onDraw].
 */
public final class DrawLambdaNode extends Modifier.Node implements DrawModifierNode {
  /**
   * Must be assigned before the first draw pass, because draw dereferences it without a null
   * check.
   */
  public Function1<? super ContentDrawScope, Unit> onDraw;

  @Override
  public final void draw (ContentDrawScope drawScope) {
    onDraw.invoke(drawScope);
  }

  @Override
  public final void onMeasureResultChanged () {
  }

  // Not meant to be used: always throws
  public DrawLambdaNode () {
    throw null;
  }

  public DrawLambdaNode (int i) {
  }
}
