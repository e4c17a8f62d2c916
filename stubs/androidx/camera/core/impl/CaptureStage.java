// Stand-in for CameraX core (androidx.camera.core.impl.CaptureStage; camera-core is not served here): one stage of
// a capture bundle, told apart by its id. Its caller, app.call.runtime.TakePictureAction, reads the id.
package androidx.camera.core.impl;

public interface CaptureStage {
    int getId();
}
