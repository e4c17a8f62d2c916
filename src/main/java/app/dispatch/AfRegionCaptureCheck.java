/*
 * Watches capture results for the point where a focus cancel has taken effect: the AF mode the
 * camera reports must equal expectedMode, and the AF, AE and AWB regions of the request behind the
 * result must equal the session's default rectangles. On a match it completes the session's
 * running cancel completer and returns true. Any other result returns false.
 */
package app.dispatch;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.camera2.internal.FocusMeteringControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/* Completes the pending region future once a capture result shows the expected AF mode
   and the AF/AE/AWB metering regions that were applied. */
public final class AfRegionCaptureCheck implements Camera2CameraControlImpl.CaptureResultListener {
    public final FocusMeteringControl session;
    public final int expectedMode;

    public AfRegionCaptureCheck(FocusMeteringControl session, int expectedMode) {
        this.session = session;
        this.expectedMode = expectedMode;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult result) {
        FocusMeteringControl session = this.session;
        boolean matched = false;
        // The mode comes from the result, which is what the device reports, while the regions come
        // from the request. The result must carry CONTROL_AF_MODE, since the value is unboxed.
        Integer currentAf = result.get(CaptureResult.CONTROL_AF_MODE);
        CaptureRequest request = result.getRequest();
        MeteringRectangle[] afRegions = request.get(CaptureRequest.CONTROL_AF_REGIONS);
        MeteringRectangle[] aeRegions = request.get(CaptureRequest.CONTROL_AE_REGIONS);
        MeteringRectangle[] awbRegions = request.get(CaptureRequest.CONTROL_AWB_REGIONS);
        if (currentAf.intValue() == this.expectedMode && FocusMeteringControl.hasEqualRegions(afRegions, session.mDefaultAfRects) &&
                FocusMeteringControl.hasEqualRegions(aeRegions, session.mDefaultAeRects) &&
                FocusMeteringControl.hasEqualRegions(awbRegions, session.mDefaultAwbRects)) {
            final CallbackToFutureAdapter.Completer<Void> completer;
            completer = session.mRunningCancelCompleter;
            FocusMeteringControl session2;
            if (completer != null) {
                completer.set(null);
                session2 = session;
                // The completer is cleared after it is set, so a later matching result finds null
                // and does not complete it again.
                session2.mRunningCancelCompleter = null;
            }
            matched = true;
        }
        return matched;
    }
}
