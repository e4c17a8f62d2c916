// Stand-in for PictureSelector 2.x (com.luck.picture.lib.camera.view): CaptureLayout, the controls
// row of the picker's camera screen. Written from the callers in this tree (shrunk: ajF = show the
// confirm/cancel buttons after a capture, ag2 = reset to the shutter, zq = type listener, Kw and
// EY = tap listeners).
package com.luck.picture.lib.camera.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.luck.picture.lib.camera.listener.ClickListener;
import com.luck.picture.lib.camera.listener.TypeListener;

public class CaptureLayout extends FrameLayout {

    public TypeListener zq;
    public ClickListener Kw;
    public ClickListener EY;

    private boolean confirming;

    public CaptureLayout(Context context) {
        super(context);
    }

    /** Shows the confirm and cancel controls after a capture (startTypeBtnAnimator). */
    public void ajF() {
        confirming = true;
        setVisibility(View.VISIBLE);
    }

    /** Returns to the shutter control (resetCaptureLayout). */
    public void ag2() {
        confirming = false;
        setVisibility(View.VISIBLE);
    }

    public boolean isConfirming() {
        return confirming;
    }
}
