package app.compose.drawscope;

import bZ4.aZ4;

import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class GraphicsLayerProvider implements GraphicsLayerScope {
  public aZ4<ea0.n0> layerPool;
  public GraphicsLayerScope graphicsContext;

  /**
   * Obtains a layer from [graphicsContext] and keeps it so that [releaseAll] can release it.
   */
  @Override public final ea0.n0 c1 () {
    GraphicsLayerScope graphicsContext = this.graphicsContext;
    if (graphicsContext == null) {
      eFJ.wb.c1("GraphicsContext not provided");
    }

    ea0.n0 layer = graphicsContext.c1();

    aZ4<ea0.n0> layerPool = this.layerPool;
    if (layerPool == null) {
      // The pool is created on the first obtained layer, with initial capacity 1.
      aZ4<ea0.n0> newPool = new aZ4<>(1);
      newPool.up(layer);
      this.layerPool = newPool;
    } else {
      layerPool.up(layer);
    }

    return layer;
  }

  /**
   * Releases all layers obtained through [c1] back to [graphicsContext] and clears the pool.
   */
  public final void releaseAll () {
    if (layerPool != null) {
      Object[] content = layerPool.iZ_5;
      int size = layerPool.c1;

      for (int i = 0; i < size; i++) {
        // Each layer is returned through iZ, which does nothing while graphicsContext is null, so
        // the layers are then dropped without being released.
        iZ((ea0.n0) content[i]);
      }
      // Cleared only after the loop, so no layer is released twice by later calls.
      layerPool.Fv();
    }
  }

  @Override
  public final void iZ (ea0.n0 layer) {
    if (graphicsContext != null) {
      graphicsContext.iZ(layer);
    }
  }
}
