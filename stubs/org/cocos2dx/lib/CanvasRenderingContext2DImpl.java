// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): CanvasRenderingContext2DImpl. Written from its caller in this tree, which
// destroys it when the GL view is detached; there is no native canvas state here.
package org.cocos2dx.lib;

public final class CanvasRenderingContext2DImpl {

    private CanvasRenderingContext2DImpl() {
    }

    public static void destroy() {
    }
}
