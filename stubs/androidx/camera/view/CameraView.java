// Stand-in for CameraX view (androidx.camera.view.CameraView, from the camera-view alphas): a camera view with
// a capture mode and its camera module (Kw). No camera opens here, so it stays empty.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    private CaptureMode captureMode = CaptureMode.IMAGE;

    /** The camera module behind the view (mCameraModule). */
    public final CameraXModule Kw = new CameraXModule();

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptureMode getCaptureMode() {
        return captureMode;
    }

    public void setCaptureMode(CaptureMode captureMode) {
        this.captureMode = captureMode;
    }

    public enum CaptureMode {
        IMAGE,
        VIDEO,
        MIXED
    }
}
