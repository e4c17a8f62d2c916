// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): Cocos2dxOrientationHelper, an orientation listener for the engine. Written
// from the callers in this tree, which enable it and drop it; changes are not passed on, as there
// is no native engine.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.OrientationEventListener;

public class Cocos2dxOrientationHelper extends OrientationEventListener {

    public Cocos2dxOrientationHelper(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
    }
}
