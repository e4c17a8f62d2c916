// Stand-in for PictureSelector 2.x (com.luck.picture.lib.camera.listener): ClickListener, a tap on a control of the camera
// screen (CaptureLayout.Kw, CaptureLayout.EY, CustomCameraView.Kw). Written from the callers in
// this tree, which name it under app-side aliases (CaptureClickListener, CameraClickListener).
package com.luck.picture.lib.camera.listener;

public interface ClickListener {
    void onClick();
}
