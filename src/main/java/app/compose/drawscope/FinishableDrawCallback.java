package app.compose.drawscope;

/**
 * [DrawCallback] that can also be told when it is finished.
 */
public interface FinishableDrawCallback extends DrawCallback {
  /**
   * A finish signal separate from draw; nothing here limits how often it is called.
   */
  void onFinish();
}
