/*
 * Holds an empty method and a call that turns off a render node's compositing layer.
 */
package app.ui.window;

import android.graphics.RenderNode;

public final class RenderNodeHelper {
    public static void noop() {
    }

    public static void disableCompositing(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(false, null);
    }
}
