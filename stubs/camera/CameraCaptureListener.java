// Stand-in for PictureSelector 2.x's capture type listener (the TypeListener that CustomCameraView sets
// on its CaptureLayout, R8-renamed into package camera): it holds the camera screen it belongs to.
// Written from its caller in this tree (app.splash2.ClickHandler, the cancel click), which reads the
// screen through it.
package camera;

import com.luck.picture.lib.camera.CustomCameraView;
import com.luck.picture.lib.camera.listener.TypeListener;

public final class CameraCaptureListener implements TypeListener {
    /** The camera screen whose capture this listener ends. */
    public final CustomCameraView customCameraView;

    public CameraCaptureListener(CustomCameraView customCameraView) {
        this.customCameraView = customCameraView;
    }
}
