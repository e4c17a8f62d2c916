package app.compose.drawscope;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

/**
 * Callback that draws into the given scope.
 */
public interface DrawCallback extends Modifier.Element {
  /**
   * Called with the scope to draw into; implementations draw there directly.
   */
  void draw (ContentDrawScope drawScope);
}
