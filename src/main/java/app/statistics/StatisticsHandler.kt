/*
 * Processes statistics messages on the looper it is given; StatisticsManager gives it the looper
 * of its own HandlerThread. Message 1111 carries a field map. When isProviderAvailable is true,
 * the map goes to a content provider at a StatsUtils URI. Otherwise it is enriched with device
 * params and added to the shared StatisticsStorage batch, which is then either uploaded at once or
 * deferred through a 3333 message. 2222 flushes pending data. 3333 and 5555 upload a non-empty
 * batch and reset it. 4444 reports the collected time log and re-posts itself every 30 seconds
 * while uploads are enabled. Edits to pending messages are made under StatisticsManager.lock.
 */
package app.statistics

import android.app.ActivityManager
import android.content.ContentValues
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.Log
import app.config6.LogBatch
import app.context.AppRuntime
import app.device5.JsonUtils
import app.deviceinfo.DeviceInfoCollector
import app.dialog5.CommonDialogUtils
import app.handler.ServiceHolder
import app.log.StatsUtils
import app.log.ReportLog
import app.log.StatsLog
import app.text.StringDecoder
import app.util.StringUtils2

/**
 * Messages run one at a time on a single looper, and this class reads and resets the shared batch
 * without any locking of its own; only the removal of queued messages is synchronized.
 */
class StatisticsHandler(looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // posted by StatisticsManager.saveData
            1111 -> {
                val priority = msg.arg1
                val data = msg.obj
                // Any obj that is not a HashMap is dropped silently. The unchecked cast relies on
                // String keys, which is the type saveData accepts.
                if (data != null && data is HashMap<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    val map = data as HashMap<String, String?>
                    if (isProviderAvailable()) {
                        StatsLog.debug(StringDecoder.AppHelper.removeMarkers("--I(PC-)-pu*t--+log, "))
                        // The priority from arg1 is written into the map as a string, so the
                        // provider receives it along with the other fields.
                        map[StringDecoder.AppHelper.removeMarkers("KEY(_LO)G_P*RIO+RIT,Y")] = priority.toString()
                        // Insert failures are swallowed, so a provider error loses this record,
                        // with no retry and no fallback to local batching.
                        try {
                            val provider =
                                AppRuntime.getContext().contentResolver
                            provider.insert(
                                StatsUtils.addLogUri,
                                StatsUtils.toContentValues(map)
                            )
                        } catch (ignored: Exception) {
                        }
                    } else {
                        // Device params are merged only when DeviceInfoCollector has network info.
                        // Without it, a warning is logged and the record is still batched, just
                        // without those params.
                        if (DeviceInfoCollector.networkInfo != null) {
                            val networkParams = DeviceInfoCollector.extendedParams
                            val uid = networkParams[StringDecoder.AppHelper.removeMarkers("uid")]
                            // A missing param leaves the map unchanged instead of writing a null
                            // value.
                            if (uid != null) {
                                map[StringDecoder.AppHelper.removeMarkers("fl_(uid")] = uid
                            }
                            val version = networkParams[StringDecoder.AppHelper.removeMarkers("bve(r")]
                            if (version != null) {
                                map[StringDecoder.AppHelper.removeMarkers("bve(r")] = version
                            }
                        } else {
                            Log.w(
                                StringDecoder.AppHelper.removeMarkers("Sta(tRe)por*ter"),
                                StringDecoder.AppHelper.removeMarkers("Net(wor)kMa*nag+er ,is -not. in/it 0now")
                            )
                        }
                        val runtime = AppRuntime.instance
                        val config = runtime.config
                        val batch = StatisticsStorage.getBatch()
                        batch.addLog(map)
                        ReportLog.logTime(
                            StringDecoder.AppHelper.removeMarkers("add(Dat)a -*> a+cti,on:- ") +
                                map[StringDecoder.AppHelper.removeMarkers("act(ion")] +
                                StringDecoder.AppHelper.removeMarkers(", w(ill)Sen*d: ") + batch.shouldFlush() +
                                StringDecoder.AppHelper.removeMarkers(", p(rio)rit*y:") + priority
                        )

                        // The batch is sent at once only when AppRuntime is initialized and either
                        // shouldFlush is true or the priority is 1. For example, priority 0 with
                        // shouldFlush false falls to the else branch and only schedules a 3333
                        // upload.
                        if (AppRuntime.initialized && (batch.shouldFlush() || priority == 1)) {
                            val manager =
                                StatisticsManager.instance
                            // Queued 2222 and 3333 messages are cancelled under the same lock that
                            // scheduleFlush and scheduleUpload hold, because this path uploads the
                            // batch and drains pending data itself.
                            synchronized(manager.lock) {
                                StatsLog.debug(StringDecoder.AppHelper.removeMarkers("--A(nal)yti*csM+ess,age-s--. re/mov0eUp1loa2d"))
                                manager.handler.removeMessages(2222)
                                manager.handler.removeMessages(3333)
                            }
                            // Round-tripping the batch through JSON into a new LogBatch gives the
                            // upload its own object, apart from the live batch that is reset
                            // below.
                            val json = JsonUtils.toJson(batch)
                            val logBatch =
                                JsonUtils.gson.fromJson(json, LogBatch::class.java)
                            val serialized = logBatch.serialize()
                            ReportLog.logTime(
                                StringDecoder.AppHelper.removeMarkers("che(ckD)ata* ->+ pr,ior-ity.: ") + priority +
                                    StringDecoder.AppHelper.removeMarkers(" lo(gIs)Emp*ty:+ ") +
                                    StringUtils2.isNullOrEmpty(serialized)
                            )
                            // An empty serialized form skips the batch upload, but pending stored
                            // data is still pushed.
                            if (StringUtils2.isNullOrEmpty(serialized)) {
                                StatisticsStorage.uploadPending()
                            } else {
                                StatisticsStorage.uploadBatch(logBatch, priority, false)
                                StatisticsStorage.uploadPending()
                            }
                            // The reset runs after either branch, so the next 1111 message starts
                            // with an empty batch.
                            batch.reset()
                        } else {
                            val manager =
                                StatisticsManager.instance
                            // Defers through a 3333 message after config.flushIntervalMillis, or
                            // after 30000 ms when there is no config. Because remove is false, a
                            // 3333 already queued keeps its earlier time and no second one is
                            // added.
                            manager.scheduleUpload(
                                if (config != null) config.flushIntervalMillis else 30000L,
                                false
                            )
                        }
                    }
                }
            }

            // posted by StatisticsManager.scheduleFlush
            2222 -> {
                // In the provider case, the flush is requested by inserting empty ContentValues at
                // StatsUtils.flushUri, and any error is ignored.
                if (isProviderAvailable()) {
                    StatsLog.debug(StringDecoder.AppHelper.removeMarkers("--I(PC-)-fl*ush+--l,og"))
                    try {
                        val provider =
                            AppRuntime.getContext().contentResolver
                        provider.insert(
                            StatsUtils.flushUri,
                            ContentValues()
                        )
                    } catch (ignored: Exception) {
                    }
                } else {
                    StatisticsStorage.uploadPending()
                }
            }

            // posted by StatisticsManager.scheduleUpload
            3333 -> {
                // Unlike 1111, the batch is uploaded here whatever shouldFlush says, with priority
                // 0 and the flag true. An empty batch goes straight to uploadPending.
                val batch = StatisticsStorage.getBatch()
                if (!batch.isEmpty()) {
                    val json = JsonUtils.toJson(batch)
                    val logBatch =
                        JsonUtils.gson.fromJson(json, LogBatch::class.java)
                    StatisticsStorage.uploadBatch(logBatch, 0, true)
                    batch.reset()
                }
                StatisticsStorage.uploadPending()
            }

            // periodic report of the collected time log, re-posted while uploads are enabled
            4444 -> {
                val runtime = AppRuntime.instance
                val config = runtime.config
                // The time log is reported and cleared only while uploads are enabled; otherwise
                // it is left as it is.
                if (config != null && config.uploadEnabled) {
                    val store =
                        ReportLog.timeLog
                    // The entries are joined into one string and the store is cleared right after.
                    val report = store.joinToString(StringDecoder.AppHelper.removeMarkers("\n"))
                    store.clear()
                    StatsLog.debug(StringDecoder.AppHelper.removeMarkers("qua(lit)yTe*st:+ ") + report)
                    // An empty report sends nothing, but the store has already been cleared at
                    // this point.
                    if (report.length > 0) {
                        CommonDialogUtils.launchAsyncWithAuth(StatusReportTask(report, null))
                    }
                }
                val manager =
                    StatisticsManager.instance
                // Config is read again, so turning uploads off stops the 30-second repetition. The
                // StatisticsManager startup task also starts this chain.
                val config1 = runtime.config
                if (config1 != null && config1.uploadEnabled) {
                    manager.handler.sendEmptyMessageDelayed(
                        4444,
                        30000L
                    )
                }
            }

            // same as 3333, but the batch is not marked as immediate
            5555 -> {
                // Same steps as 3333, except that uploadBatch gets the flag false.
                val batch = StatisticsStorage.getBatch()
                if (!batch.isEmpty()) {
                    val json = JsonUtils.toJson(batch)
                    val logBatch =
                        JsonUtils.gson.fromJson(json, LogBatch::class.java)
                    StatisticsStorage.uploadBatch(logBatch, 0, false)
                    batch.reset()
                }
                StatisticsStorage.uploadPending()
            }
        }
    }


    companion object {
        // true when logging is enabled and this process is not the one StatsUtils resolves as its own
        @JvmStatic
        fun isProviderAvailable(): Boolean {
            // Returns true only when AppRuntime is initialized, config.encryptionEnabled is set
            // and StatsUtils.enabled is false after the one-time process check. Every other path
            // reaches the final return false.
            if (AppRuntime.initialized) {
                val config = AppRuntime.instance.config
                if (config != null && config.encryptionEnabled) {
                    val context = AppRuntime.getContext()
                    // This is a double-checked lock on StatsUtils. debugMode is set true
                    // after the first lookup, so the process lookup runs at most once per process.
                    if (!StatsUtils.debugMode) {
                        synchronized(StatsUtils) {
                            if (!StatsUtils.debugMode) {
                                // The name keeps this initial value when no running process
                                // matches the pid or when the lookup throws. The comparison below
                                // then runs against that value.
                                var currentProcessName: String? =
                                    StringDecoder.AppHelper.removeMarkers("unk(now)n")
                                try {
                                    val pid = Process.myPid()
                                    val am =
                                        context.getSystemService(StringDecoder.AppHelper.removeMarkers("act(ivi)ty")) as ActivityManager
                                    for (info in am.runningAppProcesses) {
                                        if (info.pid == pid) {
                                            currentProcessName = info.processName
                                            break
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A lookup error is logged through ServiceHolder and printed.
                                    // It is not retried, because the flags below are still set and
                                    // the result of this first attempt holds for the rest of the
                                    // process.
                                    ServiceHolder.getService()
                                        .e(
                                            StringDecoder.AppHelper.removeMarkers("Pro(ces)sUt*ils"),
                                            StringDecoder.AppHelper.removeMarkers("ini(t p)roc*ess+ er,ror-, ") + e
                                        )
                                    e.printStackTrace()
                                }
                                StatsLog.debug(StringDecoder.AppHelper.removeMarkers("cur(Pro)ces*sNa+me ") + currentProcessName)
                                context.packageName == currentProcessName
                                // StatsUtils.enabled becomes true when the name found for this pid
                                // equals the one StatsUtils.getProcessName returns, and that makes
                                // isProviderAvailable return false.
                                StatsUtils.enabled =
                                    currentProcessName == StatsUtils.getProcessName(context)
                                StatsUtils.debugMode = true
                            }
                        }
                    }
                    if (!StatsUtils.enabled) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
