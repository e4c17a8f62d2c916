/*
 * Connects a native ANR detector to report storage and a listener. The native library loads when
 * the companion is first touched, and constructing an instance records the Application and a
 * private ANR directory in companion state that every static method shares. The native callbacks
 * hand trace paths to ReportStore, start a dump thread and wait on it, or log when a backtrace
 * arrives within the timeout of the last reported trace. checkErrorState confirms through
 * ActivityManager that this process is not responding and saves its long message. reportAnrTrace
 * forwards a finished trace and stamps the time from which that window is measured.
 */
package org.acra.reporter

import android.app.ActivityManager
import android.app.Application
import android.util.Log
import org.acra.ACRA
import app.report6.ReportStore
import app.shim.DispatchRunnable
import app.text.AppHelper
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * signal Anr tracer
 */
class SignalAnrTracer(application: Application) {
    companion object{
        var application: Application?=null
        var enabled: Boolean=false
        init {
            AppHelper.removeMarkers("")

            AppHelper.removeMarkers("")
            // Runs during companion initialization, so the library is loaded before any external
            // function can be reached.
            System.loadLibrary(AppHelper.removeMarkers("bug(-ca)nar*y"))
        }

        /**
         * One 20-second limit serves both for waiting on the dump thread and for the window after
         * the last reported trace.
         */
        private const val anrTimeoutMillis = 20000L
        var anrListener:AnrTraceListener?=null
        /**
         * Set only in reportAnrTrace's finally block, so while it is still 0 the window check in
         * onNativeBacktraceDumped is false.
         */
        private var lastAnrDumpTime: Long = 0L
        /**
         * Replaced by the directory from the constructor, and checkErrorState builds its
         * long-message paths from it.
         */
        private var anrFilesDir:String=AppHelper.removeMarkers("")

        @JvmStatic
        private external fun nativeFreeSignalAnrDetective()

        @JvmStatic
        private external fun nativeInitSignalAnrDetective(path:String,enabled:Boolean)

        @JvmStatic
        private fun generateReportId(): String {
            val uuid = UUID.randomUUID()
            return uuid.toString()
        }

        /**
         * native的函数
         * @param reportId String
         * @param traceString String
         */
        @JvmStatic
        private fun onANRDumpTrace(reportId: String, traceString: String) {
            // Every Throwable is logged and caught here, so nothing propagates back into the
            // native caller.
            try {
                // The listener is reached through ReportStore's callback rather than directly, and
                // if anrListener is null when the callback runs, nobody is notified.
                ReportStore.setTraceFilePath(reportId,traceString) {
                    anrListener?.onAnrDumped(reportId)
                }
            } catch (t: Throwable) {
                val tag =ACRA.LOG_TAG
                val s = "SignalAnrTracer:onANRDumpTrace error: " + t.message
                Log.e(tag, s)

            }
        }

        /**
         * native的函数
         * @param reportId String?
         */
        @JvmStatic
        @Synchronized
        private fun onANRDumped(reportId: String?) {
            // Synchronized on the companion, so overlapping calls run in turn. The caller blocks
            // until the latch is counted down or 20,000 ms pass; an interrupt also ends the wait,
            // and either way the method returns without saying which happened.
            val latch = CountDownLatch(1)
            Thread(
                DispatchRunnable(latch, 9, reportId),
                AppHelper.removeMarkers("ANR(-Du)mp-*Thr+ead")
            ).start()
            try {
                latch.await(anrTimeoutMillis, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
            }
        }

        /**
         * native的函数
         */
        @JvmStatic
        private fun onNativeBacktraceDumped() {
            val tag =ACRA.LOG_TAG
            val s = AppHelper.removeMarkers("Sig(nal)Anr*Tra+cer,:ha-ppe.ns /onN0ati1veB2ack3tra4ceD5ump6ed")
            Log.i(tag, s)

            // Example: with lastAnrDumpTime at 100,000 ms and the clock at 110,000 ms, the gap of
            // 10,000 is under 20,000, so a second message is logged. Nothing else changes in
            // either case.
            if (System.currentTimeMillis() - lastAnrDumpTime < SignalAnrTracer.anrTimeoutMillis) {
                val tag =ACRA.LOG_TAG
                val s =
                    AppHelper.removeMarkers("Sig(nal)Anr*Tra+cer,:re-por.t S/IGQ0UIT1 re2cen3tly4, j5ust6 re7tur8n")
                Log.i(tag, s)
            }
        }

        /**
         * 检查是否是异常的状态（本进程处于 NOT_RESPONDING 状态）
         * @param threadReportId String
         * @return Boolean
         */
        fun checkErrorState(threadReportId: String): Boolean {
            try {
                var tag =ACRA.LOG_TAG
                var s = AppHelper.removeMarkers("Sig(nal)Anr*Tra+cer,:[c-hec.kEr/ror0Sta1te]2 st3art")
                Log.i(tag, s)
                // Until a SignalAnrTracer has been constructed, application is null, so the
                // service lookup yields null and the method returns false. The as? cast also
                // yields null for a service of another type.
                val context =application
                val activityManager =
                    context?.getSystemService(AppHelper.removeMarkers("act(ivi)ty")) as? ActivityManager
                // ActivityManager gives null when no process is in an error state, which also ends
                // in false.
                val pross = activityManager?.processesInErrorState
                if (pross == null) {
                    tag =ACRA.LOG_TAG
                    s = AppHelper.removeMarkers("Sig(nal)Anr*Tra+cer,:[c-hec.kEr/ror0Sta1te]2 pr3ocs4 ==5 nu6ll")
                    Log.i(tag, s)
                    return false
                }
                for (proc in pross) {
                    tag =ACRA.LOG_TAG
                    s = ("SignalAnrTracer:" + "[checkErrorState] found Error State proccessName = "
                            + proc.processName + ", proc.condition = " + proc.condition)
                    Log.i(tag, s)
                    // A not-responding process with another uid ends the scan with false, even if
                    // this process appears later in the list.
                    if (proc.uid != android.os.Process.myUid() && proc.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        tag =ACRA.LOG_TAG
                        s = AppHelper.removeMarkers("Sig(nal)Anr*Tra+cer,:ma-ybe. re/cei0ved1 ot2her3 ap4ps 5ANR6 si7gna8l")
                        Log.i(tag, s)
                        return false
                    }
                    // Only entries for this pid with the NOT_RESPONDING condition get past these
                    // two checks.
                    if (proc.pid != android.os.Process.myPid()) continue
                    if (proc.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) continue

                    tag=ACRA.LOG_TAG
                    s="SignalAnrTracer:"+"error sate longMsg = "+proc.longMsg
                    Log.i(tag,s)
                    //将errorStateInfo的longMsg写入文件
                    val file =File(anrFilesDir+"/"+threadReportId,AppHelper.removeMarkers("lon(gMs)g.l*og"));
                    try {
                        // 确保父目录存在
                        val parentDir = file.parentFile
                        if (parentDir != null && !parentDir.exists()) {
                            if (!parentDir.mkdirs()) {  // 使用 mkdirs() 自动创建多级目录
                                Log.e(tag, "Failed to create directory: " + parentDir.absolutePath)
                                return false
                            }
                        }
                        file.writeText(proc.longMsg)
                    } catch (e: IOException) {
                        Log.e(ACRA.LOG_TAG, "Failed to write file: " + e.message)
                        return false
                    } catch (e: SecurityException) {
                        Log.e(ACRA.LOG_TAG, "No permission to write file: " + e.message)
                        return false
                    }
                    // The path is stored only after a successful write, and the first matching
                    // entry returns true without scanning the rest.
                    ReportStore.setLongMsgFilePath(threadReportId,file.absolutePath){
                        anrListener?.onAnrDumped(threadReportId)
                    }
                    return true
                }
            } catch (t: Throwable) {
                val tag =ACRA.LOG_TAG
                val s = "SignalAnrTracer:[checkErrorState] error: " + t.message
                Log.e(tag, s, t)
            }
            // Reached when no entry matched or when something threw.
            return false
        }
        /**
         * Returns early when there is no listener and calls onAnrTrace only when anrDumped is
         * true. In every case, including the early return and a caught exception, the finally
         * block stamps lastAnrDumpTime.
         */
        fun reportAnrTrace(threadReportId: String,filePath: String, anrDumped: Boolean) {
            var tag: String?
            var s: String?
            try {
                if (anrListener == null) return
                if(anrDumped)  anrListener?.onAnrTrace(threadReportId, filePath)
            } catch (e: Exception) {
                tag =ACRA.LOG_TAG
                s="SignalAnrTracer:[Exception error: "+e.message
                Log.e(tag,s,e)
            } finally {
                lastAnrDumpTime = System.currentTimeMillis()
            }


        }
    }
    init {
        // getDir returns the directory and creates it if absent. Each new instance overwrites the
        // shared anrFilesDir and application.
        anrFilesDir = application.getDir(AppHelper.removeMarkers("ACR(A-a)nr-*fil+es"), 0).absolutePath
        SignalAnrTracer.application = application
    }
    /**
     * onAnrDumped is the callback passed to ReportStore for trace and long-message paths, and
     * onAnrTrace is called from reportAnrTrace.
     */
    interface AnrTraceListener{
        fun onAnrDumped(reportId:String);
        fun onAnrTrace(reportId: String, traceString:String);
    }
}
