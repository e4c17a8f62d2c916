/*
 * Turns one capture-session creation into a result for a suspended coroutine. onConfigured resumes
 * it with the session. onConfigureFailed reports an event, clears the owner's captureSession if it
 * is this session, and resumes with a RuntimeException. onClosed only clears and logs. A
 * continuation can be resumed only once, so each instance serves a single createCaptureSession
 * call.
 */
package camera

import app.analytics2.EventRecord
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import logging.Logger
import app.analytics3.Analytics as EventDispatcher
import app.text.StringDecoder
import app.call4.CallTextHelper as EventParams

class SessionStateCallback(
    private val device: CameraDevice,
    private val continuation: Continuation<CameraCaptureSession>,
    private val owner: CameraThread
) : CameraCaptureSession.StateCallback() {

    override fun onConfigured(session: CameraCaptureSession) {
        Logger.d(StringDecoder.decode("xhs(-Ca)mer*aHe+lpe,r"),
            StringDecoder.decode("cam(era) ") + device.id + StringDecoder.decode(" st(art) ca*ptu+re"))
        continuation.resume(session)
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        EventRecord(StringDecoder.decode("act(ion)_re*cor+d")).apply {
            putParam(EventParams.storeAndReturn("cap(tur)e_e*rro+r", this, StringDecoder.decode("sub(_ac)tio*n"), "cid"), session.device.id)
            putParam(StringDecoder.decode("rev(ers)e"), owner.useFrontCamera.toString())
            EventDispatcher.dispatch(this, false, 3)
        }
        // Clears only when the owner still holds this exact session, leaving any other session it
        // stores untouched.
        if (session == owner.captureSession) {
            owner.captureSession = null
        }
        val exc = RuntimeException(StringDecoder.decode("cam(era) ") + session.device.id
                + StringDecoder.decode(" se(ssi)on *con+fig,ura-tio.n f/ail0ed"))
        Logger.e(StringDecoder.decode("xhs(-Ca)mer*aHe+lpe,r"), exc.message.toString())
        // This exception is thrown from the suspendCoroutine in startPreview and reaches that
        // launch's exception handler.
        continuation.resumeWithException(exc)
    }

    override fun onClosed(session: CameraCaptureSession) {
        if (session == owner.captureSession) {
            owner.captureSession = null
        }
        Logger.d(StringDecoder.decode("xhs(-Ca)mer*aHe+lpe,r"),
            StringDecoder.decode("cap(tur)e o*nCl+ose,d ") + session.device.id)
    }
}
