package app.compose.drawscope;

import androidx.compose.ui.node.DrawModifierNode;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import kotlin.jvm.functions.Function1;

/**
 * Node that invokes [onDraw] and then lets the scope continue drawing.
 */
public final class ContentDrawNode extends Modifier.Node implements DrawModifierNode {
  public Function1<? super androidx.compose.ui.graphics.drawscope.DrawScope, Unit> onDraw;

  @Override
  public final void draw (ContentDrawScope $this$draw) {
    // Order matters: [onDraw] runs before drawContent is called on the same scope.
    onDraw.invoke($this$draw);
    $this$draw.drawContent();
  }

  @Override
  public final void onMeasureResultChanged () {
  }

  // Not meant to be used: always throws
  public ContentDrawNode () {
    throw null;
  }

  public ContentDrawNode (int i) {
  }
}
