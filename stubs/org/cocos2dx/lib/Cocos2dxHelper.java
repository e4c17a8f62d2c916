// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): Cocos2dxHelper. Written from its caller in this tree, which releases it
// when the GL view is detached; there is no native state to release here.
package org.cocos2dx.lib;

public final class Cocos2dxHelper {

    private Cocos2dxHelper() {
    }

    public static void release() {
    }
}
