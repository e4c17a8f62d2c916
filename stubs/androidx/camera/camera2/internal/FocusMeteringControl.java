// Stand-in for CameraX camera2 (androidx.camera.camera2.internal.FocusMeteringControl; camera-camera2 is not among
// the libraries): the focus/metering control's default 3A regions and the completer of a running
// cancelFocusAndMetering, which app.dispatch.AfRegionCaptureCheck (the cancel's capture-result listener, posted by
// CameraX as mSessionListenerForCancel) compares against and completes, and the region comparison it uses. This
// was app.dispatch.CaptureRegionHolder before (afRegions/aeRegions/awbRegions = mDefaultAfRects/mDefaultAeRects/
// mDefaultAwbRects, completer = mRunningCancelCompleter, regionsMatch = hasEqualRegions). What the app's listener
// reads is public here, so it can run from the app's package.
package androidx.camera.camera2.internal;

import android.hardware.camera2.params.MeteringRectangle;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class FocusMeteringControl {

    /** The camera control this focus/metering control issues its trigger requests through. */
    public final Camera2CameraControlImpl mCameraControl;

    /** Whether the camera is open and takes requests; the control's setActive turns it on and off with the camera. */
    public volatile boolean mIsActive = false;

    public FocusMeteringControl(Camera2CameraControlImpl cameraControl) {
        this.mCameraControl = cameraControl;
    }

    /** Turns the control on or off with the camera (Camera2CameraControlImpl.setActive). */
    public void setActive(boolean isActive) {
        this.mIsActive = isActive;
    }

    /** The capture request's default AF regions; empty until the camera's default request sets them. */
    public MeteringRectangle[] mDefaultAfRects = new MeteringRectangle[]{};

    /** The capture request's default AE regions. */
    public MeteringRectangle[] mDefaultAeRects = new MeteringRectangle[]{};

    /** The capture request's default AWB regions. */
    public MeteringRectangle[] mDefaultAwbRects = new MeteringRectangle[]{};

    /** Completes the running cancelFocusAndMetering future; null while no cancel waits for its result. */
    public CallbackToFutureAdapter.Completer<Void> mRunningCancelCompleter = null;

    private static int getRegionCount(MeteringRectangle[] regions) {
        return regions == null ? 0 : regions.length;
    }

    /**
     * True when both region sets are empty (a null set counts as empty), or when they have the same number of
     * regions and the regions are equal one by one, in order.
     */
    public static boolean hasEqualRegions(MeteringRectangle[] regions1, MeteringRectangle[] regions2) {
        int count = getRegionCount(regions1);
        if (count != getRegionCount(regions2)) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (!regions1[i].equals(regions2[i])) {
                return false;
            }
        }
        return true;
    }
}
