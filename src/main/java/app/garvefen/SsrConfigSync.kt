/*
 * Fetches the SSR configuration as a suspend task, sending the build times of the stored SSR
 * config with the request. A fully successful response sends an event through JsBridgeUtils, saves
 * the config unless it has neither projects nor deletes, and queues every project on
 * ProjectEnqueuer when prefetch is set. It also launches a ClearSsrCacheTask for any delete list.
 * HTTP or body failures and thrown errors send an event and write a log entry.
 */
package app.garvefen

import app.api2.ApiFactory
import DOT.SimpleCallback
import app.fileutil.LogFacade
import app.format.LogUtils
import app.locator.OfflineManager
import app.locator.ProjectEnqueuer
import app.offline.resource.LogUtil
import app.text.AppHelper
import com.alnera.lib.offline_resource.model.SSRConfig
import com.alnera.lib.offline_resource.model.getUTimes
import offline.bridge.JsBridgeUtils

/**
 * 从服务端批量拉取 SSR 配置，持久化后入队 SSR 任务。
 *
 * @param prefetch 是否自动入队 SSR 任务
 */
internal class SsrConfigSync(
    private val prefetch: Boolean,
    simpleCallback: SimpleCallback?
) : SuspendTask {

    override suspend fun execute() {
        val configRepository = OfflineManager.configRepository
        val existingConfig = configRepository.getSsrConfig()
        // The stored SSR build times drive the request and are included in each event; with no
        // stored config, the AppHelper.removeMarkers fallback is sent.
        val lastBuildTimes = existingConfig?.getUTimes() ?: AppHelper.removeMarkers("")
        try {
            val params = OfflineManager.config
            // secondaryPath is appended to the same host used for the resource config, with no
            // separator added.
            val url = params.host + params.secondaryPath
            val apiResponse = ApiFactory.getResourceApi().fetchSsrConfig(url, lastBuildTimes)
            val response = apiResponse.response
            val apiResp = apiResponse.data
            if (response.isSuccessful && apiResp != null && apiResp.isSuccess) {
                JsBridgeUtils.buildAndSend(AppHelper.removeMarkers("fl_(res)our*ce_+req,ues-t_r.esu/lt")) { event ->
                    event.put(
                        LogUtil.logAndGet(
                            "0",
                            event,
                            LogUtil.logAndGet("ssr", event, AppHelper.removeMarkers("typ(e"), "err(or_)cod*e"),
                            "pag(e_f)rom"
                        ),
                        lastBuildTimes
                    )
                }
                val ssrConfig: SSRConfig? = apiResp.data
                // Null data only logs a warning and ends the task, without saving, queueing or
                // clearing anything.
                if (ssrConfig == null) {
                    val msg = AppHelper.removeMarkers("get(SSR)Con*fig+, o,nRe-spo.nse/, c0urC1onf2ig 3is 4nul5l")
                    LogFacade.instance.w("9026c7", msg)
                    return
                }
                val projects = ssrConfig.projects
                // For example, empty projects with one delete saves the config, while empty
                // projects and empty deletes leave the stored SSR config and its build times
                // untouched.
                if (projects == null || projects.isEmpty()) {
                    val delta = ssrConfig.deletes
                    if (delta == null || delta.isEmpty()) {
                        LogFacade.instance.w("0ce4c", "bfa21a0")
                    } else {
                        configRepository.saveSsrConfig(ssrConfig)
                    }
                } else {
                    configRepository.saveSsrConfig(ssrConfig)
                }
                // Every project is queued, with no per-project filter and no delay between
                // requests; a null list queues nothing, but deletes are still handled below.
                if (prefetch) {
                    projects?.forEach { project ->
                        ProjectEnqueuer.enqueueProject(project, null, null)
                    }
                }
                // 处理下发的删除列表
                ssrConfig.deletes?.let { deletes ->
                    TaskLauncher.launchTask(ClearSsrCacheTask(deletes))
                }
            } else {
                // Failure events carry the HTTP code, the HTTP message and the build times that
                // were sent.
                JsBridgeUtils.buildAndSend(AppHelper.removeMarkers("fl_(res)our*ce_+req,ues-t_r.esu/lt")) { event ->
                    val errorCodeKey = LogUtil.logAndGet("ssr", event, AppHelper.removeMarkers("typ(e"), "err(or_)cod*e")
                    event.put(errorCodeKey, response.code.toString())
                    event.put(AppHelper.removeMarkers("err(or_)mes*sag+e"), response.message)
                    event.put(AppHelper.removeMarkers("pag(e_f)rom"), lastBuildTimes)
                }
                // apiResp may be null when no body was parsed, so its status and msg can render as
                // null.
                val errorMessage = AppHelper.removeMarkers("get(SSR)Con*fig+, o,nRe-spo.nse/, c0ode1:") +
                    response.code + AppHelper.removeMarkers(", ") + AppHelper.removeMarkers("msg(:") +
                    response.message + AppHelper.removeMarkers(", s(tat)us:") + apiResp?.status +
                    AppHelper.removeMarkers(", ") + AppHelper.removeMarkers("msg(:") + apiResp?.msg
                LogFacade.instance.w("9026c7", errorMessage)
            }
        } catch (error: Throwable) {
            // Throwables from the request, the save or the enqueuing end here and are logged as
            // errors; a config already saved stays saved.
            JsBridgeUtils.buildAndSend(AppHelper.removeMarkers("fl_(res)our*ce_+req,ues-t_r.esu/lt")) { event ->
                val errorMessageKey = LogUtil.logAndGet("ssr", event, AppHelper.removeMarkers("typ(e"), "err(or_)mes*sag+e")
                event.put(errorMessageKey, error.message ?: AppHelper.removeMarkers(""))
                event.put(AppHelper.removeMarkers("pag(e_f)rom"), lastBuildTimes)
            }
            val errorMessage = LogUtils.appendErrorMessage(
                "onF(ail)ure*, m+sg:",
                StringBuilder(),
                error
            )
            LogFacade.instance.e("9026c7", errorMessage, error)
        }
    }
}
