package app.compose.drawscope;

/**
 * Callback that draws into the given scope.
 */
public interface DrawCallback extends androidx.compose.ui.is_2.ox {
  /**
   * Called with the scope to draw into; implementations draw there directly.
   */
  void draw (d5s.iq drawScope);
}
