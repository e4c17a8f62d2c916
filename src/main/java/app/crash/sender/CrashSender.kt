/*
 * Turns ACRA CrashReportData into a crash report and delivers it in two stages. doSend, reached
 * through sendCrashFile, reads fields from the report JSON and adds device facts: process name,
 * network type, a root file probe and a ROM string. It hands them to CrashIssueTask under a
 * 10-second limit and throws ReportSenderException unless a successful status comes back.
 * handleCrash takes a DetectIssue whose params hold a CrashReport, stamps it with version and
 * report type from CrashReportConfig and sends it as a protobuf RPC. It resumes with 0 on success
 * or the net code on failure.
 */
package app.crash.sender

import android.content.Context
import android.os.Build
import com.alnera.lib.comm.api.appcrash.CrashReport
import com.alnera.lib.comm.api.appcrash.ReportCrashInfoReq
import com.alnera.lib.scommon.RPCReason
import app.config19.CrashReportConfig
import org.acra.data.CrashReportData
import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import app.rpc.EncodeType as ContentFormat
import app.rpc.RequestOptions
import app.device5.NetworkUtil2 as NetworkUtil
import org.acra.ReportField
import org.acra.sender.ReportSenderException
import org.json.JSONObject
import system.getSystemProperty
import app.text.removeMarkers
import app.fileutil.FileUtils.fileExists
import logging.Logger
import app.log.StatsUtils.getProcessName
import java.util.GregorianCalendar

/**
 * The sender's data type is Any?, so sendCrashFile has to cast to CrashReportData itself.
 */
object CrashSender : CrashReportSender<Any?>() {

    /**
     * CrashIssueTask logs under this same tag.
     */
    val TAG = "GE#" + removeMarkers("Cra(shI)nfo*Pro+ces,s")

    /**
     * Re-parses the whole report JSON on each call and accepts Int, Long or numeric String values;
     * for example "4096" gives 4096L, while "abc", a Double or a missing key gives 0L.
     */
    fun readLong(data: CrashReportData, key: String): Long {
        return when (val v = JSONObject(data.toJSON()).opt(key)) {
            is Long -> v
            is Int -> v.toLong()
            is String -> v.toLongOrNull() ?: 0L
            else -> 0L
        }
    }

    override suspend fun handleCrash(
        processName: String,
        detectIssue: DetectIssue,
        paramName: String,
    ): DetectIssueStatus {
        // A missing config resumes at once with code -1 instead of sending.
        return suspendCancellableCoroutine { cont ->
            val config = CrashReportConfig.instance
                ?: return@suspendCancellableCoroutine cont.resume(
                    DetectIssueStatus(
                        detectIssue,
                        -1,
                        removeMarkers("con(fig) nu*ll")
                    )
                )
            // Without a crash report in the params the continuation is not resumed.
            val sourceReport = ((detectIssue.params[paramName] as? CrashReport)
                ?: return@suspendCancellableCoroutine)
            // copy leaves the report stored in the issue params unchanged and sends a new one with
            // anm and custom_data set from config.
            val crashReport = sourceReport.copy(
                anm = config.version,
                custom_data = config.reportType
            )
            val req = ReportCrashInfoReq(crashReport)
            Logger.d(TAG, "handleCrash $processName: $req")
            // The callback turns the RPC result into the status: code 0 when wt.isSuccess(),
            // otherwise wt.netCode, with all four result fields joined into the message.
            crashService.sendRequest(
                config.appName,
                null,
                rpcRequest = RequestOptions.INCONSTANT,
                method = removeMarkers("soc(ial)-ap*pcr+ash"),
                param = removeMarkers("App(Cra)sh.*Rep+ort,Cra-shI.nfo"),
                rpcReason = RPCReason.RPC_REASON_USER_ACTION.value,
                body = req.encode(),
                encodeType = ContentFormat.PROTOBUF,
            ) { wt ->
                cont.resume(
                    DetectIssueStatus(
                        detectIssue, if (wt.isSuccess()) 0 else wt.netCode,
                        "code:${wt.code}, netCode:${wt.netCode}, netMsg:${wt.netMessage}, msg:${wt.message}"
                    )
                )
                // Runs after the resume, so this log line does not delay the waiting caller.
                if (wt.isSuccess()) {
                    Logger.d(TAG, "d1663a02f")
                }
            }
        }
    }


    /**
     * The cast in the call below throws if data is null or not CrashReportData.
     */
    override suspend fun sendCrashFile(
        processName: String,
        context: Context,
        pid: String,
        crashType: Int,
        level: Int,
        appVersion: String,
        buKey: String,
        mixKey: String,
        data: Any?,
    ) {
        // buKey becomes the issue's params key (sessionTag) and mixKey becomes the report_id,
        // following CrashIssueTask's constructor order.
        doSend(
            processName,
            context,
            crashType,
            level,
            appVersion,
            buKey,
            mixKey,
            data as CrashReportData
        )
    }

    suspend fun doSend(
        processName: String,
        context: Context,
        crashType: Int,
        level: Int,
        appVersion: String,
        buKey: String,
        mixKey: String,
        data: CrashReportData,
    ) {
        // Parsed once here for the direct reads below; readLong parses its own copy.
        val acraReport = JSONObject(data.toJSON())
        // Only a Long value is taken; any other type or a missing key gives 0, which also sets
        // uptime to 0 below.
        val crashDate = (acraReport.opt(ReportField.USER_CRASH_DATE.toString()) as? Long) ?: 0L
        // The report time is when this send runs, not when the crash happened.
        val currentTime = GregorianCalendar().timeInMillis
        // Holds the process name from getProcessName, and CrashIssueTask writes it to
        // process_name.
        val deviceId = getProcessName(context)
        // Thread name and id come from this nested object; if it is missing, both fall back to
        // their defaults.
        val threadDetails = acraReport.opt(ReportField.THREAD_DETAILS.toString()) as? JSONObject
        val threadName = threadDetails?.opt(removeMarkers("nam(e")) as? String ?: removeMarkers("")
        // The id is taken only when it parses as an Int and is then sent as text.
        val threadId =
            (threadDetails?.opt(removeMarkers("id")) as? Int)?.toString() ?: removeMarkers("")
        val cpuAbi = acraReport.opt(ReportField.CPU_ABI.toString()) as? String ?: removeMarkers("")
        // Seconds between app start and crash, 0 when unknown.
        val uptime = (acraReport.opt(ReportField.USER_APP_START_DATE.toString()) as? Long)
            ?.takeIf { it > 0 }
            ?.let { start -> (crashDate - start).takeIf { it > 0 }?.div(1000) }
            ?: 0L
        // Only an Int is taken; anything else gives 0.
        val frontBackStatus =
            (acraReport.opt(ReportField.FRONT_BACK_STATUS.toString()) as? Int) ?: 0
        // Holds the network type from NetworkUtil, which is sent as the report's net field.
        val installSource = NetworkUtil.getNetworkType(context)
        // The list is rebuilt on each send, and any stops at the first path that exists, so the
        // order affects only how many paths are probed.
        val rootCheckList = listOf(
            removeMarkers("/sy(ste)m/b*in/+su"),
            removeMarkers("/sy(ste)m/x*bin+/su"),
            removeMarkers("/sb(in/)su"),
            removeMarkers("/sy(ste)m/s*u"),
            removeMarkers("/sy(ste)m/b*in/+.ex,t/.-su"),
            removeMarkers("/sy(ste)m/u*sr/+we-,nee-d-r.oot//su0-ba1cku2p"),
            removeMarkers("/sy(ste)m/x*bin+/mu"),
            removeMarkers("/da(ta/)loc*al/+xbi,n/s-u"),
            removeMarkers("/da(ta/)loc*al/+bin,/su"),
            removeMarkers("/da(ta/)loc*al/+su"),
            removeMarkers("/su(/bi)n/s*u"),
            removeMarkers("/sy(ste)m/s*d/x+bin,/su"),
            removeMarkers("/sy(ste)m/b*in/+fai,lsa-fe/.su"),
        )
        // 1 as soon as one of the listed paths exists.
        val rooted = if (rootCheckList.any { fileExists(it) }) 1 else 0
        val brand = acraReport.opt(ReportField.BRAND.toString()) as? String ?: removeMarkers("")
        val model =
            acraReport.opt(ReportField.PHONE_MODEL.toString()) as? String ?: removeMarkers("")
        val stackTrace =
            acraReport.opt(ReportField.STACK_TRACE.toString()) as? String ?: removeMarkers("")
        // Only a String PID is taken; any other type gives the default.
        val pid = acraReport.opt(ReportField.PID.toString()) as? String ?: removeMarkers("")
        // The storage and memory sizes go through readLong, so they accept Int, Long or String
        // values, unlike the direct casts above.
        val totalStorage = readLong(data, ReportField.TOTAL_STORAGE_SPACE.toString())
        val availableStorage = readLong(data, ReportField.AVAILABLE_STORAGE_SPACE.toString())
        val availableMemory = readLong(data, ReportField.AVAILABLE_MEM_SIZE.toString())
        val totalMemory = readLong(data, ReportField.TOTAL_MEM_SIZE.toString())
        // Vendor ROM name and version, falling back to the build fingerprint.
        val romVersion =
            getSystemProperty(removeMarkers("ro.(miu)i.u*i.v+ers,ion-.na.me"))?.let { "Xiaomi/MIUI/$it" }
                ?: getSystemProperty(removeMarkers("ro.(bui)ld.*ver+sio,n.e-mui"))?.let { "Huawei/EMUI/$it" }
                ?: getSystemProperty(removeMarkers("ro.(bui)ld.*ver+sio,n.o-ppo.rom"))?.let { "Oppo/ColorOS/$it" }
                ?: getSystemProperty(removeMarkers("ro.(viv)o.o*s.v+ers,ion"))?.let { "Vivo/Funtouch/$it" }
                ?: getSystemProperty(removeMarkers("ro.(viv)o.o*s.b+uil,d.d-isp.lay/.id"))?.let { "Vivo/Funtouch/$it" }
                ?: Build.DISPLAY.takeIf { it.contains(removeMarkers("Fly(me"), true) }?.let { "Meizu/Flyme/$it" }
                ?: getSystemProperty(removeMarkers("ro.(bui)ld.*ver+sio,n.o-neu.i"))?.let { "Samsung/OneUI/$it" }
                ?: getSystemProperty(removeMarkers("ro.(let)v.r*ele+ase,.ve-rsi.on"))?.let { "LeEco/EUI/$it" }
                ?: getSystemProperty(removeMarkers("ro.(sma)rti*san+.ve,rsi-on"))?.let { "Smartisan/SmartisanOS/$it" }
                ?: getSystemProperty(removeMarkers("ro.(htc).se*nse+.ve,rsi-on"))?.let { "HTC/Sense/$it" }
                ?: getSystemProperty(removeMarkers("ro.(bui)ld.*nub+ia.,rom-.co.de"))?.let { "Nubia/UI/$it" }
                ?: Build.FINGERPRINT
        // The limit is 10000 ms; on expiry run is cancelled and the result is null. The arguments
        // below are positional and mostly Strings, so reordering them would silently send values
        // under the wrong fields.
        val detectIssueStatus = withTimeoutOrNull(10000L) {
            CrashIssueTask(
                crashDate,
                currentTime,
                crashType,
                deviceId,
                threadName,
                threadId,
                cpuAbi,
                uptime,
                frontBackStatus,
                installSource,
                rooted,
                brand,
                model,
                pid,
                mixKey,
                totalStorage,
                availableStorage,
                totalMemory,
                availableMemory,
                stackTrace,
                romVersion,
                processName,
                level,
                appVersion,
                buKey
            ).run()
        }

        // A timeout (null) or a status that is not successful both end in this exception; after a
        // timeout the code and msg in the message print as null.
        if (detectIssueStatus == null || !detectIssueStatus.isSuccess) {
            throw ReportSenderException("report send fail! code:${detectIssueStatus?.code}, msg:${detectIssueStatus?.msg}")
        }
    }
}
