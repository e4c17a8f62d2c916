/*
 * Turns the camera2 device callbacks into the result of a coroutine that is waiting for a camera
 * to open. onOpened stores the device on the shared CameraThread and resumes the continuation with
 * it. onError and onDisconnected clear that stored device, log, and fail the continuation with a
 * RuntimeException only while it is still active. A callback that arrives after cancellation or
 * after an earlier resume therefore changes no result. onError also dispatches an analytics
 * EventRecord with the error code, the current camera id and the front-camera flag before failing.
 */
package camera;

import android.hardware.camera2.CameraDevice;

import logging.Logger;

import app.log3.FlagDefaults;

import app.text.AppHelper;

import app.call4.CallTextHelper;

import app.live.ui3.BottomInsetListener;

import app.analytics2.EventRecord;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.coroutines.Continuation;

import debug.DebugLog;

import kotlin.ResultKt;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    /**
     * The waiter of the open call; both failure paths check isActive before resuming it, while
     * onOpened resumes it without a check.
     */
    public final CancellableContinuation<CameraDevice> continuation;
    /**
     * Shared camera state that receives the opened device, or null on disconnect or error.
     */
    public final CameraThread session;

    public CameraStateCallback(CameraThread cameraThread, CancellableContinuation<CameraDevice> cancellableContinuation) {
        this.session = cameraThread;
        this.continuation = cancellableContinuation;
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onDisconnected(CameraDevice cameraDevice) {
        // A disconnect clears the stored device and fails the waiting continuation if it is
        // still active.
        this.session.setCameraDevice(null);
        Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r"), AppHelper.removeMarkers("cam(era) ") + cameraDevice.getId() + AppHelper.removeMarkers(" ha(s b)een* di+sco,nne-cte.d"));
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(ResultKt.createFailure(new RuntimeException(AppHelper.removeMarkers("cam(era) ") + cameraDevice.getId() + AppHelper.removeMarkers(" ha(s b)een* di+sco,nne-cte.d"))));
        }
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onError(CameraDevice cameraDevice, int i) {
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("act(ion)_re*cor+d"));
        // These helper calls add fields to eventRecord, including the error code i, and return the
        // key under which the current camera id is stored on the next line.
        String key = BottomInsetListener.putIntAndDecode(i, eventRecord, CallTextHelper.storeAndReturn("cam(era)_er*ror", eventRecord, AppHelper.removeMarkers("sub(_ac)tio*n"), "err(or"), "cid");
        CameraThread cameraThread = this.session;
        eventRecord.putParam(key, cameraThread.getCurrentCameraId());
        eventRecord.putParam(AppHelper.removeMarkers("rev(ers)e"), String.valueOf(cameraThread.getUseFrontCamera()));
        // Dispatched with the same arguments (false, 3) as the other analytics events in this
        // package.
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
        cameraThread.setCameraDevice(null);
        // The nested ternary reads from the end: code 1 takes the last text and code 5 the first,
        // matching the camera2 constants ERROR_CAMERA_IN_USE (1) through ERROR_CAMERA_SERVICE (5);
        // any other code, such as 0 or 7, gets the leading fallback text.
        String str = i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? AppHelper.removeMarkers("Unk(now)n") : AppHelper.removeMarkers("Fat(al )(se*rvi+ce)") : AppHelper.removeMarkers("Fat(al )(de*vic+e)") : AppHelper.removeMarkers("Dev(ice) po*lic+y") : AppHelper.removeMarkers("Max(imu)m c*ame+ras, in- us.e") : AppHelper.removeMarkers("Cam(era) in* us+e");
        // The exception message combines the device id, the numeric code and the text chosen
        // above.
        RuntimeException runtimeException = new RuntimeException(DebugLog.buildMessage(") ", new StringBuilder(AppHelper.removeMarkers("Cam(era) ")).append(cameraDevice.getId()).append(AppHelper.removeMarkers(" er(ror): (")).append(i), str));
        Logger logger = Logger.INSTANCE;
        logger.e(AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r"), AppHelper.removeMarkers("cam(era) er*ror+ ") + str);
        CancellableContinuation<CameraDevice> continuation = this.continuation;
        // Skipped when the waiter was cancelled or already resumed, for example when an error
        // arrives after onOpened has already succeeded.
        if (continuation.isActive()) {
            continuation.resumeWith(ResultKt.createFailure(runtimeException));
        }
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onOpened(CameraDevice cameraDevice) {
        // The device is stored before resuming, so code that continues after the suspension finds
        // it on the session.
        this.session.setCameraDevice(cameraDevice);
        Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r"), AppHelper.removeMarkers("onO(pen)ed"));
        this.continuation.resumeWith(cameraDevice);
    }
}
