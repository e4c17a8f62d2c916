/*
 * Starts and resumes HTTP downloads through a shared task registry, once the download manager has
 * been marked configured. The first use of the object registers a network-change callback and
 * records the current network type in NetworkMonitor. createTask and startTask both require
 * configured to be true and work under TaskRegistry.lock. They apply the same admission rule: a
 * task gets stop() while fewer tasks than DownloadConfig.retryCount are active; otherwise it gets
 * pauseLastActive() then stop(), or cancel(), depending on pauseLast.
 */
package app.download6

import android.net.ConnectivityManager
import android.net.NetworkRequest
import app.download.db.DownloadInfo
import app.download3.DownloadTask
import app.download3.TaskRegistry
import app.download5.DownloadConfig
import app.download5.NetworkMonitor
import app.download5.NetworkStateCallback
import app.device5.JsonUtils
import app.device5.NetworkUtil2
import app.empty.AppUtils
import app.lazy.MediaUtils
import app.log.ComposeUtils
import downloader.DownloadManagerState
import app.service5.AppServices
import app.statistics.ReportBuilder
import app.text.AppHelper

object DownloadLauncher {

    /**
     * Backed by DownloadManagerState.initialized rather than a field of its own, so a value set
     * through either one is seen by both; checkConfigured reads it.
     */
    var configured: Boolean
        get() = DownloadManagerState.initialized
        set(value) {
            DownloadManagerState.initialized = value
        }

    /**
     * Runs once, on the first access to DownloadLauncher, before any of its methods.
     * NetworkMonitor.appContext is set first because the network-type lookup below reads it back.
     */
    init {
        val context = AppServices.context()
        NetworkMonitor.appContext = context

        // No capabilities are added, so the callback is registered with the builder's default
        // request.
        val builder = NetworkRequest.Builder()
        val request = builder.build()

        val connectivityManager =
            context.getSystemService(
                AppHelper.decode("con(nec)tiv*ity")
            ) as ConnectivityManager

        // A failed registration is logged and swallowed, so initialization still goes on to record
        // the network type.
        try {
            connectivityManager.registerNetworkCallback(request, NetworkStateCallback(context))
        } catch (e: Exception) {
            AppServices.service.e(
                AppHelper.decode("Net(wor)kMo*nit+or"),
                AppHelper.decode("reg(Net)Cal*lba+ck ,err-or,. ") + e
            )
        }

        NetworkMonitor.networkType =
            if (NetworkUtil2.isNetworkAvailable(context)) NetworkUtil2.getNetworkType(
                NetworkMonitor.appContext
            ) else AppHelper.decode("not(_ne)t")
        // True only when the recorded type is exactly "wifi"; any other type, or no network,
        // leaves it false.
        NetworkMonitor.connected = (NetworkMonitor.networkType == "wifi")
    }

    /**
     * Registers a new task for param unless its key is already in TaskRegistry.workers; in that
     * case nothing is created, reported or started. Throws IllegalStateException if configured is
     * false.
     */
    fun createTask(param: HttpDownloadParam, pauseLast: Boolean) {
        checkConfigured()
        AppUtils.logDownload(AppHelper.decode("Dow(nlo)adM*ang+er ,lau-nch.Tas/k =0 ") + param)

        // BtDownloadParam always gets a null key; other params get the key resolved from their
        // request.
        val downloadKey: String? = when (param) {
            is BtDownloadParam -> null
            else -> ComposeUtils.sdkListener.resolveKey(param.param)
        }
        synchronized(TaskRegistry.lock) {
            if (!TaskRegistry.workers.containsKey(downloadKey)) {
                val currentTime = System.currentTimeMillis()
                // Stored with contentLength -1 and the same timestamp for createTime and
                // startTime. rangeSupported and lastModified come from DownloadConfig for the
                // request URL, and extInfo is stored as JSON.
                val taskInfo = DownloadInfo(
                    taskKey = downloadKey,
                    request = param.param,
                    fileDir = param.file.absolutePath,
                    fileName = param.fileName,
                    threadCount = param.version,
                    resumable = true,
                    status = AppHelper.decode("PEN(DIN)G"),
                    contentLength = -1L,
                    mimeType = AppHelper.decode(""),
                    0,
                    null,
                    createTime = currentTime,
                    startTime = currentTime,
                    0,
                    0L,
                    rangeSupported = DownloadConfig.isRangeAlignHost(param.param.url),
                    lastModified = DownloadConfig.rangeAlignLength,
                    extMsg = JsonUtils.gson.toJson(param.extInfo),
                    source = param.source,
                    referer = param.referer,
                )
                val downloadControl =
                    DownloadTask(taskInfo, TaskRegistry.taskListener, TaskRegistry.database)
                val event = MediaUtils.buildDownloadEvent(
                    AppHelper.decode("lau(nch"),
                    downloadKey,
                    param.param.url,
                    param.source,
                    param.referer,
                    AppHelper.decode("htt(p")
                ) as ReportBuilder
                event.put(AppHelper.decode("sha(re_)typ*e"), false.toString())
                event.send()
                // The task is put into workers before the active count is compared, all within the
                // same lock.
                TaskRegistry.workers[downloadKey] = downloadControl
                // Example with retryCount 3: two active tasks lead to stop(). Three lead to
                // pauseLastActive() then stop() when pauseLast is true, or to cancel() when it is
                // false.
                if (TaskRegistry.countActive() < DownloadConfig.retryCount) {
                    downloadControl.stop()
                } else {
                    if (pauseLast) {
                        TaskRegistry.pauseLastActive()
                        downloadControl.stop()
                    } else {
                        downloadControl.cancel()
                    }
                }
            }
        }
    }

    /**
     * Applies the admission rule to an already registered task; a key not in workers does nothing.
     * The !! lookups hold because the key was checked under the same lock.
     */
    fun startTask(taskKey: String?, pauseLast: Boolean) {
        checkConfigured()
        AppUtils.logDownload(AppHelper.decode("Dow(nlo)adM*ang+er ,sta-rtT.ask/ = ") + taskKey)

        synchronized(TaskRegistry.lock) { if (TaskRegistry.workers.containsKey(taskKey)) {
            if (TaskRegistry.countActive() < DownloadConfig.retryCount) {
                TaskRegistry.workers[taskKey]!!.stop()
            } else {
                if (pauseLast) {
                    TaskRegistry.pauseLastActive()
                    TaskRegistry.workers[taskKey]!!.stop()
                } else {
                    // a task that is already running is left untouched
                    for (taskInfo in TaskRegistry.activeTasks) {
                        // Returning here leaves the synchronized block, which releases
                        // TaskRegistry.lock, without calling cancel().
                        if (taskInfo.key == taskKey && taskInfo.state == "START") {
                            return
                        }
                    }
                    TaskRegistry.workers[taskKey]!!.cancel()
                }
            }
        } }
    }

    /**
     * Called at the start of createTask and startTask; throws IllegalStateException when
     * configured is false.
     */
    fun checkConfigured() {
        if (!configured) {
            throw IllegalStateException(AppHelper.decode("Ple(ase) ca*ll +con,fig- me.tho/d f0irs1t!!2!"))
        }
    }
}
