// Stand-in for CameraX core (androidx.camera.core.impl.CaptureStage; camera-core is not served here): one stage of
// a capture bundle, told apart by its id, with the capture options of its request. Its callers,
// app.call.runtime.TakePictureAction and TakePictureTransform, read the id and the options.
package androidx.camera.core.impl;

public interface CaptureStage {
    int getId();

    /** The capture config whose options this stage's request takes on. */
    CaptureConfig getCaptureConfig();

    /** The stage of a bundle that asks for nothing special: id 0 and an empty capture config. */
    final class DefaultCaptureStage implements CaptureStage {
        private final CaptureConfig mCaptureConfig = new CaptureConfig.Builder().build();

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public CaptureConfig getCaptureConfig() {
            return mCaptureConfig;
        }
    }
}
