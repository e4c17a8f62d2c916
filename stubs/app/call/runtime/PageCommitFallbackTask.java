// Stand-in for the capture-result check that CameraX's ImageCapture.waitForAeConverged hands its session callback
// checker (camera-core is not served here), under the name app.call.runtime.WaitForAeConvergenceAction gives it:
// true once a result shows auto-exposure settled, otherwise null to wait for the next result.
package app.call.runtime;

import androidx.camera.core.impl.CameraCaptureResult;

public final class PageCommitFallbackTask implements SvgaItem.CaptureResultChecker<Boolean> {

    private final SvgaItem imageCapture;

    public PageCommitFallbackTask(SvgaItem imageCapture) {
        this.imageCapture = imageCapture;
    }

    @Override
    public Boolean check(CameraCaptureResult result) {
        return this.imageCapture.isAeConverged(result) ? Boolean.TRUE : null;
    }
}
