// Stand-in for PictureSelector 2.x (com.luck.picture.lib): CaptureLayout, a control of the picker's camera screen. Written from the callers in this tree.
package com.luck.picture.lib.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

public class CaptureLayout extends FrameLayout {
    public CaptureLayout(Context context) {
        super(context);
    }
}
