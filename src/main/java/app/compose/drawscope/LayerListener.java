package app.compose.drawscope;

import eIW.abs;

public interface LayerListener extends abs {
  /**
   * Takes no arguments; the listener must read any new layer state itself.
   */
  void onLayerChanged ();
}
