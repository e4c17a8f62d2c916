// Stand-in for PictureSelector 2.x (com.luck.picture.lib): CustomCameraView, the picker's camera screen. Written from the callers in this tree.
package com.luck.picture.lib.camera;

import android.content.Context;
import android.widget.RelativeLayout;

public class CustomCameraView extends RelativeLayout {
    public CustomCameraView(Context context) {
        super(context);
    }
}
