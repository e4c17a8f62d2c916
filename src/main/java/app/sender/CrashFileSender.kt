/*
 * Delivers a crash report file through every configured SenderCompat and wraps that delivery in a
 * three-attempt retry loop that logs analytics events. sendCrashFile is the entry point. Each
 * attempt logs an attempt event and calls sendFile. On success it deletes the file and logs a
 * result event through sendProgressEvent. sendFile skips sending on debuggable builds unless the
 * ReportPolicy allows it, then runs all senders. It asks a TaskPolicy whether the collected
 * failures need a retry, and signals a retry by throwing FileSenderException. A RuntimeException,
 * IOException or JSONException ends the loop at once and deletes the file.
 */
package app.sender

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import org.acra.util.IOUtils as AppUtils
import org.acra.ACRA as LogConfig
import app.reporting.DefaultTaskPolicy
import app.reporting.ReportPolicy
import app.reporting.TaskPolicy
import app.share.ShareUtils
import app.text.AppHelper
import org.acra.util.InstanceCreator as CoreUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import org.acra.sender.FileSenderException
import org.json.JSONException
import java.io.File
import java.io.IOException
import java.util.LinkedList

/**
 * Every file goes to the senders in list order. policy decides both whether to send in dev mode
 * and which TaskPolicy class judges failures.
 */
class CrashFileSender(val context: Context, val policy: ReportPolicy, val senders: List<SenderCompat>, config: Bundle) {

    /**
     * Returns normally both when every sender succeeded and when the task policy accepts a partial
     * failure, so callers cannot tell those cases apart; only a retry verdict throws. Exceptions
     * other than FileSenderException thrown by a sender are not caught here, and they skip the
     * remaining senders.
     */
    @Throws(FileSenderException::class)
    suspend fun sendFile(file: File) {
        // If the package lookup fails, flags stays null, the dev-mode check is skipped and the
        // file is sent.
        val flags: Int? = try {
            val packageManager = context.packageManager
            packageManager.getApplicationInfo(context.packageName, 0).flags
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        if (flags != null) {
            // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE
            val isDevelopment = flags and 2 > 0
            if (isDevelopment && !policy.sendInDevMode()) {
                Log.i(
                    LogConfig.LOG_TAG,
                    AppHelper.decode("Not( se)ndi*ng +fil,e b-eca.use/ de0v m1ode2 wa3s d4ete5cte6d a7nd 8sen9dRe:por;tsI<nDe=vMo>de ?was@ faAlse")
                )
                return
            }
        }
        val fails = LinkedList<TaskPolicy.Failure>()
        // Each sender is tried even after an earlier one fails, and failures are kept in sender
        // order.
        for (sender: SenderCompat in senders) {
            try {
                if (LogConfig.DEV_LOGGING) Log.d(LogConfig.LOG_TAG, "Sending file using ${sender.javaClass.name}")
                sender.send(context, file)
                if (LogConfig.DEV_LOGGING) Log.d(LogConfig.LOG_TAG, "Sent file using ${sender.javaClass.name}")
            } catch (e: FileSenderException) {
                fails.add(TaskPolicy.Failure(sender, e))
            }
        }
        if (fails.isEmpty()) {
            if (LogConfig.DEV_LOGGING) Log.d(LogConfig.LOG_TAG, AppHelper.decode("Fil(e w)as *sen+t b,y a-ll .sen/der0s"))
            return
        }

        // CoreUtils.create receives the policy class from ReportPolicy together with a lambda that
        // builds a DefaultTaskPolicy.
        val taskPolicy = CoreUtils.create(policy.policyClass()) { DefaultTaskPolicy() }
        if (taskPolicy.shouldRetry(senders, fails)) {
            // Only the first failure's exception is attached as the cause; the other failures do
            // not appear in the thrown exception.
            val exception = FileSenderException(AppHelper.decode("Pol(icy) ma*rke+d t,his- ta.sk /as 0inc1omp2let3e. 4ACR5A w6ill7 tr8y t9o s:end; th<is =fil>e a?gai@n."), fails[0].exception)
            throw exception
        }

        // Reached only when some sender failed and the policy declined a retry; the method then
        // returns normally, so sendCrashFile deletes the file as if it were sent.
        Log.w(
            LogConfig.LOG_TAG,
            "FileSenders of classes [" + fails.joinToString(transform = { it.sender.javaClass.name }) + "] failed, but Policy marked this task as complete. ACRA will not send this report again.\nSuppressed:\n" + fails.joinToString(
                separator = AppHelper.decode("\n"),
                transform = { it.exception.stackTraceToString() })
        )
    }

    suspend fun sendCrashFile(fileToUpload: File, crashType: Int): Boolean {
        Log.i(LogConfig.LOG_TAG, "Sending file $fileToUpload")
        // Runs attempts i = 0, 1 and 2. Example: failures at i = 0 and i = 1 each wait 5 seconds,
        // and a third failure at i = 2 returns false without waiting and leaves the file on disk.
        for (i in 0..2) {
            val id = fileToUpload.name
            try {
                ShareUtils.logEvent(
                    AppHelper.decode("fl_(cra)sh_*rep+ort"),
                    Pair(AppHelper.decode("rep(ort)_ty*pe"), AppHelper.decode("2")),
                    Pair(AppHelper.decode("cra(sh_)typ*e"), crashType.toString()),
                    Pair(AppHelper.decode("rep(ort)_id"), id),
                    Pair(AppHelper.decode("att(emp)t"), i.toString())
                )

                sendFile(fileToUpload)

                AppUtils.deleteFile(fileToUpload)
                sendProgressEvent(id, AppHelper.decode("1"), crashType.toString(), AppHelper.decode(""), i.toString())
                return true
            } catch (e: FileSenderException) {
                Log.e(LogConfig.LOG_TAG, "Failed to send crash file for $fileToUpload (attempt $i/3)", e)
                // A null exception message becomes the string "null" in the event.
                sendProgressEvent(id, AppHelper.decode("0"), crashType.toString(), e.message.toString(), i.toString())
                if (i >= 3 - 1) {
                    return false
                }
                delay(5000L)
            } catch (e: CancellationException) {
                throw e
            } catch (e: RuntimeException) {
                Log.e(LogConfig.LOG_TAG, "Failed to send crash file for $fileToUpload", e)
                AppUtils.deleteFile(fileToUpload)
                sendProgressEvent(id, AppHelper.decode("0"), crashType.toString(), e.message.toString(), i.toString())
                return false
            } catch (e: IOException) {
                Log.e(LogConfig.LOG_TAG, "Failed to send crash file for $fileToUpload", e)
                AppUtils.deleteFile(fileToUpload)
                sendProgressEvent(id, AppHelper.decode("0"), crashType.toString(), e.message.toString(), i.toString())
                return false
            } catch (e: JSONException) {
                Log.e(LogConfig.LOG_TAG, "Failed to send crash file for $fileToUpload", e)
                AppUtils.deleteFile(fileToUpload)
                sendProgressEvent(id, AppHelper.decode("0"), crashType.toString(), e.message.toString(), i.toString())
                return false
            }
        }
        return false
    }

    companion object {
        /**
         * Lets Java callers call this on the class itself. Every value is passed as a string, and
         * attempt is the zero-based loop index from sendCrashFile.
         */
        @JvmStatic
        fun sendProgressEvent(id: String, result: String, crashType: String, msg: String, attempt: String) {
            ShareUtils.logEvent(
                AppHelper.decode("fl_(cra)sh_*rep+ort,_re-sul.t"),
                Pair(AppHelper.decode("cra(sh_)typ*e"), crashType),
                Pair(AppHelper.decode("rep(ort)_id"), id),
                Pair(AppHelper.decode("res(ult"), result),
                Pair(AppHelper.decode("rep(ort)_ty*pe"), AppHelper.decode("2")),
                Pair(AppHelper.decode("msg"), msg),
                Pair(AppHelper.decode("att(emp)t"), attempt)
            )
        }
    }
}
