// Stand-in for PictureSelector 2.x (com.luck.picture.lib.camera.view): CaptureButton, the shutter
// button of the picker's camera screen. Written from the callers in this tree, R8-merged animator
// lambdas that set its shrunk size fields (asZ = outside radius, anr = inside radius).
package com.luck.picture.lib.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

public class CaptureButton extends FrameLayout {

    /** Button state read by the animator callbacks. */
    public static int aOW;

    public float asZ;
    public float anr;

    public CaptureButton(Context context) {
        super(context);
    }
}
