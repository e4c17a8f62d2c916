package login.result

import android.content.Intent
import android.os.Bundle
import app.crash.CrashLogger
import app.files.FileNameUtil
import app.platform.CallbackRegistry
import app.platform.GiftPanelView
import app.platform.PendingCall
import app.platform.SvgaItem
import app.text.AppHelper
import com.facebook.FacebookException
import com.facebook.FacebookOperationCanceledException
import java.io.File
import java.util.UUID

/**
 * Finishes the pending platform call for [requestCode] and reports its outcome
 * (cancel, error or success) to a new [AlarmNotifyResponse].
 */
class LoginActivityResultHandler(@JvmField val requestCode: Int) : CallbackRegistry.Callback {

    /**
     * Returns false and reports nothing when no pending call matches this intent and requestCode;
     * otherwise it reports one outcome and returns true.
     */
    override fun onActivityResult(resultCode: Int, intent: Intent?): Boolean {
        val result = AlarmNotifyResponse()
        val callbackId: UUID? = SvgaItem.getCallId(intent)
        // Take the pending call only when both its call id and its request code match.
        val request: PendingCall? = if (callbackId != null) {
            // The check and the clear happen under one lock, so two results can never both take
            // the same pending call.
            synchronized(PendingCall.Companion) {
                // Once a throw from PendingCall has been recorded, reading it is skipped and
                // treated as no pending call.
                val pending = if (!CrashLogger.crashingObjects.contains(PendingCall::class.java)) {
                    try {
                        PendingCall.currentPendingCall
                    } catch (t: Throwable) {
                        CrashLogger.handleThrowable(PendingCall::class.java, t)
                        null
                    }
                } else {
                    null
                }
                if (pending != null && pending.callId == callbackId && pending.requestCode == requestCode) {
                    // The pending call is cleared only on a full match; a mismatched result leaves
                    // it in place.
                    PendingCall.setCurrentPendingCall(null)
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
        val outputDir: File? = GiftPanelView.attachmentsDir
        // Without an attachments directory there is nothing to delete, and handling continues.
        val outputFile = if (outputDir == null) null else File(outputDir, request.callId.toString())
        if (outputFile != null) {
            FileNameUtil.deleteDirectory(outputFile)
        }

        // A null intent yields no error, so it is reported as success with null data.
        val error: FacebookException? = intent?.let { SvgaItem.toException(errorBundle(it)) }
        if (error != null) {
            // A cancellation is reported through onCancel rather than onError.
            if (error is FacebookOperationCanceledException) {
                result.onCancel()
            } else {
                result.onError(error)
            }
        } else {
            // Newer protocol versions nest the result data in its own bundle.
            var data: Bundle? = null
            if (intent != null && !CrashLogger.crashingObjects.contains(SvgaItem::class.java)) {
                try {
                    val version = SvgaItem.getProtocolVersion(intent)
                    val extras = intent.extras
                    data = if (SvgaItem.usesNestedResult(version) && extras != null) {
                        extras.getBundle(AppHelper.removeMarkers("com(.fa)ceb*ook+.pl,atf-orm..pr/oto0col1.RE2SUL3T_A4RGS"))
                    } else {
                        extras
                    }
                } catch (t: Throwable) {
                    // After a throw here, data stays null and success is still reported.
                    CrashLogger.handleThrowable(SvgaItem::class.java, t)
                }
            }
            result.onSuccess(data)
        }
        return true
    }

    /**
     * Returns the error data carried by [intent], or null when it carries no error
     * or reading it throws.
     */
    private fun errorBundle(intent: Intent): Bundle? {
        if (CrashLogger.crashingObjects.contains(SvgaItem::class.java)) return null
        return try {
            val resolved = SvgaItem.extractBundle(intent)
            // The error flag is read from the extracted bundle when there is one, otherwise from
            // the intent's own extras.
            val hasError = resolved?.containsKey(AppHelper.removeMarkers("err(or")) ?: intent.hasExtra(AppHelper.removeMarkers("com(.fa)ceb*ook+.pl,atf-orm..st/atu0s.E1RRO2R_T3YPE"))
            if (!hasError) {
                null
            } else {
                val bundle = SvgaItem.extractBundle(intent)
                // The error data mirrors where the flag was found: a nested bundle, or the whole
                // extras.
                if (bundle != null) bundle.getBundle(AppHelper.removeMarkers("err(or")) else intent.extras
            }
        } catch (t: Throwable) {
            CrashLogger.handleThrowable(SvgaItem::class.java, t)
            null
        }
    }
}
