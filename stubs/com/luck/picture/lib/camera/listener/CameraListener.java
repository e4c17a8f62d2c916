// Stand-in for PictureSelector 2.x (com.luck.picture.lib.camera.listener): CameraListener, told the outcome of a capture
// (CustomCameraView.EY). Written from the callers in this tree (shrunk: iZ = video recorded,
// c1 = picture taken).
package com.luck.picture.lib.camera.listener;

import java.io.File;

public interface CameraListener {
    void iZ(File videoFile);

    void c1(File imageFile);

    void onError(String message);
}
