/*
 * Thin wrappers over platform graphics and window calls: a blend-mode color filter, render node
 * overlap and position, and turning off status bar contrast.
 */
package app.ui.window;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;
import android.view.Window;

public final class GraphicsCompat {
    public static BlendModeColorFilter createColorFilter(int i, BlendMode blendMode) {
        return new BlendModeColorFilter(i, blendMode);
    }

    public static void enableOverlapping(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }

    public static void setNodePosition(RenderNode node, int right, int bottom) {
        // The origin is fixed at 0,0, so right and bottom are also the width and height. For
        // example, right 100 and bottom 50 give a 100 by 50 node.
        node.setPosition(0, 0, right, bottom);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
