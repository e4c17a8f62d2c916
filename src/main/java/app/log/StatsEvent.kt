/*
 * Builds the common key/value map attached to each stats event and posts encrypted log batches.
 * buildParams fills fixed entries (the tag, the current time, the network type, a fresh UUID, and
 * the app version name and code), adds up to two device values, then overlays the caller's params.
 * The version fields come from StatsLog and are loaded on first use. send serializes a LogBatch,
 * encrypts it, and enqueues an asynchronous request to the configured base URL joined with the app
 * id.
 */
@file:JvmName("StatsEvent")

package app.log

import app.config5.ApiFactory
import app.config5.LogApi
import app.config6.LogBatch
import app.context.AppRuntime
import app.deviceinfo.DeviceInfoCollector
import app.device5.NetworkUtil2
import app.empty.AppUtils
import app.text.AppHelper
import app.util.StringUtils2
import java.util.UUID

@JvmField
var lastSendTime = 0L
    fun buildParams(tag: String, params: Map<String, String?>?): HashMap<String, String?> {
        val map = HashMap<String, String?>().apply {
            this[ AppHelper.decryptStringSafely("act(ion")] = tag
            this[ AppHelper.decryptStringSafely("log(tim)e")] = System.currentTimeMillis().toString()
            // The network lookup holds the AppRuntime instance's monitor, so it cannot run at the
            // same time as other code that locks the same object.
            this[ AppHelper.decryptStringSafely("net")] = synchronized(AppRuntime.instance) {
                NetworkUtil2.getNetworkType(AppRuntime.getContext())
            }
            this[ AppHelper.decryptStringSafely("log(_id")] = UUID.randomUUID().toString()
            // If versionName is still empty, loadVersion is tried before it is read; when loading
            // fails, the previous value stays.
            this[ AppHelper.decryptStringSafely("ver")] = AppRuntime.getContext().let { context ->
                if (StringUtils2.isEmpty(StatsLog.versionName)) StatsLog.loadVersion(context)
                StatsLog.versionName
            }
            this[ AppHelper.decryptStringSafely("ver(c")] = AppRuntime.getContext().let { context ->
                // loadVersion fills versionName and versionCode together
                if (StringUtils2.isEmpty(StatsLog.versionName)) StatsLog.loadVersion(context)
                StatsLog.versionCode
            }
        }

        DeviceInfoCollector.extendedParams.also { ext ->
            ext[ AppHelper.decryptStringSafely("uid")]?.let { map[ AppHelper.decryptStringSafely("fl_(uid")] = it }
            ext[AppHelper.decryptStringSafely("bve(r")]?.let { map[ AppHelper.decryptStringSafely("bve(r")] = it }
        }

        if (params != null) {
            // Caller params are applied last, so a caller key that equals a built-in key replaces
            // that entry. Null or empty params leave the map as built.
            if (params.isNotEmpty()) map.putAll(params)
        }

        return map
    }

    fun send(
        batch: LogBatch) {
        val jsonData = batch.serialize()
        val encryptedData = AppUtils.encrypt(jsonData)

        val config = AppRuntime.instance.config
        val url = config?.baseUrl
        // The base URL and the app id are joined with no separator between them.
        val urlMap = "$url${config?.appId}"
        (ApiFactory.getInstance() as LogApi).sendLog(urlMap, encryptedData).enqueue(Callback2())
    }
