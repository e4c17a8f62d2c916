/*
 * Draw modifier node contract with a single no-argument notification, onLayerChanged.
 */
package app.compose.drawscope;

import androidx.compose.ui.node.DrawModifierNode;

public interface LayerListener extends DrawModifierNode {
  void onLayerChanged ();
}
