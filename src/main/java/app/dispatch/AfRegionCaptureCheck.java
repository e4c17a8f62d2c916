package app.dispatch;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/* Completes the pending region future once a capture result shows the expected AF mode
   and the AF/AE/AWB metering regions that were applied. */
public final class AfRegionCaptureCheck implements Camera2CameraControlImpl.CaptureResultListener {
    public final CaptureRegionHolder session;
    public final int expectedMode;

    public AfRegionCaptureCheck(CaptureRegionHolder session, int expectedMode) {
        this.session = session;
        this.expectedMode = expectedMode;
    }

    /**
     * Returns true only when the result's AF mode equals expectedMode and all three requested
     * region arrays match the holder's.
     */
    @Override
    public final boolean onCaptureResult(TotalCaptureResult result) {
        CaptureRegionHolder session = this.session;
        boolean matched = false;
        Integer currentAf = result.get(CaptureResult.CONTROL_AF_MODE);
        CaptureRequest request = result.getRequest();
        // Regions are read from the request that produced this result, so the check compares what
        // was asked for.
        MeteringRectangle[] afRegions = request.get(CaptureRequest.CONTROL_AF_REGIONS);
        MeteringRectangle[] aeRegions = request.get(CaptureRequest.CONTROL_AE_REGIONS);
        MeteringRectangle[] awbRegions = request.get(CaptureRequest.CONTROL_AWB_REGIONS);
        if (currentAf.intValue() == this.expectedMode && CaptureRegionHolder.regionsMatch(afRegions, session.afRegions) &&
                CaptureRegionHolder.regionsMatch(aeRegions, session.aeRegions) &&
                CaptureRegionHolder.regionsMatch(awbRegions, session.awbRegions)) {
            final CallbackToFutureAdapter.Completer<Void> completer;
            completer = session.completer;
            CaptureRegionHolder session2;
            // The completer is completed once and then cleared, so later matching results still
            // return true but do not complete it again.
            if (completer != null) {
                completer.set(null);
                session2 = session;
                session2.completer = null;
            }
            matched = true;
        }
        return matched;
    }
}
