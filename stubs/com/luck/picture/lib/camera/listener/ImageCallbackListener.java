// Stand-in for PictureSelector 2.x (com.luck.picture.lib.camera.listener.ImageCallbackListener): how the camera
// screen shows a photo it has just taken in its preview view. CustomCameraView's photo-saved callback (ox, whose
// qD holds it) calls it; CleanupRunnable kind 0 is that callback in this tree.
package com.luck.picture.lib.camera.listener;

import android.widget.ImageView;

import java.io.File;

public interface ImageCallbackListener {
    void onLoadImage(File file, ImageView imageView);
}
