// Stand-in for CameraX core (androidx.camera.core.impl.CaptureBundle; camera-core is not served here): the capture
// stages one picture is taken in. Written from app.call.runtime.TakePictureTransform (ImageCapture's
// issueTakePicture builds one capture request per stage).
package androidx.camera.core.impl;

import java.util.List;

public interface CaptureBundle {
    List<CaptureStage> getCaptureStages();
}
