/*
 * Completes a native platform call when its activity result arrives. It claims the pending AppCall
 * only when both the call id read from the intent and the request code match, and clears it so no
 * other handler can take it. It then deletes the call's attachment directory and reports cancel,
 * error or success to a new AlarmNotifyResponse. The pending-call read and the intent bundle reads
 * are skipped once CrashLogger lists their class as crashing, and any throw there goes to
 * CrashLogger instead of propagating. A false return means the result did not belong to this
 * handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package login.result

import android.content.Intent
import android.os.Bundle
import app.crash.CrashLogger
import util.FileHelper
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.NativeAppCallAttachmentStore
import com.facebook.internal.AppCall
import com.facebook.internal.NativeProtocol
import app.text.AppHelper
import com.facebook.FacebookException
import com.facebook.FacebookOperationCanceledException
import java.io.File
import java.util.UUID

/**
 * Finishes the pending platform call for [requestCode] and reports its outcome
 * (cancel, error or success) to a new [AlarmNotifyResponse].
 */
class LoginActivityResultHandler(@JvmField val requestCode: Int) : CallbackManagerImpl.Callback {

    override fun onActivityResult(resultCode: Int, intent: Intent?): Boolean {
        val result = AlarmNotifyResponse()
        // Without a call id, no pending call is taken and the method returns false.
        val callbackId: UUID? = NativeProtocol.getCallIdFromIntent(intent)
        // Take the pending call only when both its call id and its request code match.
        val request: AppCall? = if (callbackId != null) {
            // Reading and clearing the pending call inside one block on AppCall.Companion stops
            // another handler that locks the same object from claiming it between the check and
            // the clear.
            synchronized(AppCall.Companion) {
                // When AppCall is already marked as crashing, or reading it throws, the code acts
                // as if no call were pending.
                val pending = if (!CrashLogger.crashingObjects.contains(AppCall::class.java)) {
                    try {
                        AppCall.currentPendingCall
                    } catch (t: Throwable) {
                        CrashLogger.handleThrowable(AppCall::class.java, t)
                        null
                    }
                } else {
                    null
                }
                // A mismatch leaves the pending call in place. For example, a pending call with
                // request code 5 seen by a handler built with 7 gives null and a false return.
                if (pending != null && pending.callId == callbackId && pending.requestCode == requestCode) {
                    AppCall.setCurrentPendingCall(null)
                    pending
                } else {
                    null
                }
            }
        } else {
            null
        }
        if (request == null) return false

        // Remove the files stored for this call.
        val outputDir: File? = NativeAppCallAttachmentStore.getAttachmentsDirectory()
        // When there is no attachments directory, nothing is deleted. Otherwise the subdirectory
        // named after the call id is removed before any outcome is reported.
        val outputFile = if (outputDir == null) null else File(outputDir, request.callId.toString())
        if (outputFile != null) {
            FileHelper.deleteRecursively(outputFile)
        }

        // A cancellation exception is reported as cancel and any other exception as an error.
        // Success is reported only when no exception comes out of the error data.
        val error: FacebookException? = intent?.let { NativeProtocol.getExceptionFromErrorData(errorBundle(it)) }
        if (error != null) {
            if (error is FacebookOperationCanceledException) {
                result.onCancel()
            } else {
                result.onError(error)
            }
        } else {
            // Newer protocol versions nest the result data in its own bundle.
            var data: Bundle? = null
            // If NativeProtocol is marked as crashing or reading throws, data stays null and
            // onSuccess still runs, with null.
            if (intent != null && !CrashLogger.crashingObjects.contains(NativeProtocol::class.java)) {
                try {
                    val version = NativeProtocol.getProtocolVersionFromIntent(intent)
                    val extras = intent.extras
                    // Versions that use bucketed intents nest the results under a key. Other
                    // versions hand over the whole extras, so null extras give null data.
                    data = if (NativeProtocol.isVersionCompatibleWithBucketedIntent(version) && extras != null) {
                        extras.getBundle(AppHelper.removeMarkers("com(.fa)ceb*ook+.pl,atf-orm..pr/oto0col1.RE2SUL3T_A4RGS"))
                    } else {
                        extras
                    }
                } catch (t: Throwable) {
                    CrashLogger.handleThrowable(NativeProtocol::class.java, t)
                }
            }
            result.onSuccess(data)
        }
        // True marks the result as consumed even when the data passed on was null.
        return true
    }

    /**
     * Returns the error data carried by [intent], or null when it carries no error
     * or reading it throws.
     */
    private fun errorBundle(intent: Intent): Bundle? {
        if (CrashLogger.crashingObjects.contains(NativeProtocol::class.java)) return null
        return try {
            val resolved = NativeProtocol.getBridgeArgumentsFromIntent(intent)
            // When bridge arguments exist, an error key inside them decides. Otherwise an
            // error-type extra on the intent decides.
            val hasError = resolved?.containsKey(AppHelper.removeMarkers("err(or")) ?: intent.hasExtra(AppHelper.removeMarkers("com(.fa)ceb*ook+.pl,atf-orm..st/atu0s.E1RRO2R_T3YPE"))
            if (!hasError) {
                null
            } else {
                // The bridge arguments are read a second time. The nested error bundle comes from
                // them, or the whole extras when there are none.
                val bundle = NativeProtocol.getBridgeArgumentsFromIntent(intent)
                if (bundle != null) bundle.getBundle(AppHelper.removeMarkers("err(or")) else intent.extras
            }
        } catch (t: Throwable) {
            CrashLogger.handleThrowable(NativeProtocol::class.java, t)
            null
        }
    }
}
