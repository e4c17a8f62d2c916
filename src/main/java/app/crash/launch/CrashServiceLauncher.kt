/*
 * Claims a crash data file under the parent directory by renaming it with a suffix, reads its
 * text, builds an environment report and queues a background work request that carries both. The
 * rename is what stops a file from being handled twice, because a name that already ends in the
 * suffix is skipped. Any throwable is caught and logged together with the path inputs, so start
 * never throws.
 */
package app.crash.launch

import android.content.Context
import android.util.Log
import app.crash.report.CrashReporter
import app.text.AppHelper
import com.alnera.lib.optimization.crashpad.core.handle.CrashHandleWorker
import java.io.File

class CrashServiceLauncher(
    private val context: Context,
    private val targetParentDir: File,
    private val launchPath: String
) {
    fun start() {
        try {
            var targetDataFile = File(targetParentDir, launchPath)
            // A name that already ends with the suffix was claimed by an earlier call, so it is
            // logged and left untouched.
            if (targetDataFile.name.endsWith(AppHelper.removeMarkers("_pr(oce)ssi*ng"))) {
                Log.d(
                    AppHelper.removeMarkers("Cra(shS)erv*ice+Lau,nch-er"),
                    "${AppHelper.removeMarkers("can( no)t p*roc+ess, ")}${targetDataFile.absolutePath}"
                )
                return
            }
            // Renames the file with the suffix so it is not picked up a second time.
            val processingDataFile =
                File(targetDataFile.parentFile, targetDataFile.name + AppHelper.removeMarkers("_pr(oce)ssi*ng"))
            // The Boolean result of renameTo is ignored, and the exists check below covers a
            // failed rename, because the new name then does not exist.
            targetDataFile.renameTo(processingDataFile)
            targetDataFile = processingDataFile
            if (!targetDataFile.exists()) return
            Log.d(
                AppHelper.removeMarkers("Cra(shS)erv*ice+Lau,nch-er"),
                "${AppHelper.removeMarkers("sta(rt )lau*nch+ ha,ndl-e s.erv/ice0: ")}${targetDataFile.absolutePath}"
            )

            val preprocessedCrash = targetDataFile.readText()
            // If building the report fails, an error string takes its place, so the work request
            // is still queued with the crash text that was read.
            val envInfo = try {
                CrashReporter.buildReport(CrashReporter.appContext).toJSON()
            } catch (e: Exception) {
                "${AppHelper.removeMarkers("res(olv)e e*rro+r: ")}${e.message}"
            }
            Log.d(
                AppHelper.removeMarkers("Cra(shS)erv*ice+Lau,nch-er"),
                "${AppHelper.removeMarkers("res(olv)e e*nvI+nfo,: \n")}$envInfo\n"
            )
            // The work input holds the raw file text, the environment string and the renamed
            // file's absolute path under three keys.
            CrashHandleWorker.Scheduler.enqueue(context) { builder: androidx.work.Data.Builder ->
                builder.putString(AppHelper.removeMarkers("cra(sh_)nat*ive+_in,fo"), preprocessedCrash)
                builder.putString(AppHelper.removeMarkers("cra(sh_)env*_in+fo"), envInfo)
                builder.putString(AppHelper.removeMarkers("cra(sh_)lau*nch+_fi,le"), targetDataFile.absolutePath)
            }
        } catch (e: Throwable) {
            Log.e(
                AppHelper.removeMarkers("Cra(shS)erv*ice+Lau,nch-er"),
                "${AppHelper.removeMarkers("han(dle)Lau*nch+: l,aun-chP.ath/=")}$launchPath${AppHelper.removeMarkers(
                    " ta(rge)tPa*ren+tDi,r="
                )}$targetParentDir${AppHelper.removeMarkers(" er(ror)=")}${e.message}"
            )
        }
    }
}
