/*
 * Coroutine exception handler for recording work. When a coroutine in its context throws, it logs
 * the throwable and posts a ResultPoster to the CameraThread's main handler, so the status
 * callback gets false on that handler's thread. It then dispatches an analytics event with the
 * exception message, the current camera id and the front-camera flag.
 */
package camera;

import logging.Logger;

import app.text.AppHelper;

import app.log.LogFormatter;

import app.call4.CallTextHelper;

import app.log3.FlagDefaults;

import app.analytics2.EventRecord;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

import app.recording.StatusUpdateAction;

public final class RecordingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final Function2 continuation;
    public final CameraThread session;

    public RecordingExceptionHandler(CameraThread cameraThread, StatusUpdateAction statusUpdateAction) {
        // Registered under CoroutineExceptionHandler.Key, which is the key the coroutine machinery
        // uses to find a handler in the context.
        super(CoroutineExceptionHandler.Key);
        this.session = cameraThread;
        this.continuation = statusUpdateAction;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r");
        LogFormatter.logError("rec(ord) ", new StringBuilder(), th, logger, tag);
        CameraThread cameraThread = this.session;
        // Posted rather than called directly, so the callback runs on the main handler's thread
        // whichever thread threw.
        cameraThread.mainHandler.post(new ResultPoster(this.continuation));
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("act(ion)_re*cor+d"));
        // String.valueOf turns a null exception message into the text null instead of throwing.
        eventRecord.putParam(CallTextHelper.storeAndReturn("rec(ord)_er*ror", eventRecord, AppHelper.removeMarkers("sub(_ac)tio*n"), "err(or"), String.valueOf(th.getMessage()));
        eventRecord.putParam(AppHelper.removeMarkers("cid"), cameraThread.getCurrentCameraId());
        eventRecord.putParam(AppHelper.removeMarkers("rev(ers)e"), String.valueOf(cameraThread.getUseFrontCamera()));
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
    }
}
