/*
 * Fetches the resource configuration from the server as one suspend task, sending the build times
 * of the locally stored config with the request. On a fully successful response it sends an event
 * through JsBridgeUtils, sorts the projects, stores the config unless it has neither projects nor
 * deletes, and calls the optional callback's onSuccess. With prefetch set, projects whose
 * extend.isAuto is 0 are queued on ProjectEnqueuer 50 ms apart, and request times are recorded in
 * GarveFenManager. The delete list goes to a DeleteResourcesTask only when no project was queued,
 * while HTTP failures, unsuccessful bodies and thrown errors each send an event, log and call
 * onError.
 */
package app.garvefen

import app.api2.ApiFactory
import DOT.FailureCallback
import app.fileutil.LogFacade
import app.format.LogUtils
import app.locator.OfflineManager
import app.locator.ProjectEnqueuer
import app.offline.GarveFenManager
import app.offline.resource.LogUtil
import app.text.AppHelper
import com.alnera.lib.offline_resource.model.ResourceConfig
import com.alnera.lib.offline_resource.model.getResourceUTimes
import offline.bridge.JsBridgeUtils
import ui.popup2.CommonUtils
import kotlinx.coroutines.delay
import java.util.Collections

/**
 * 从服务端批量拉取工程/项目配置,
 * 持久化到本地，并推动 ProjectEnqueuer 入队下载。
 *
 * @param prefetch 是否在拉取后自动入队项目下载
 */
internal class ResourceConfigSync(
    private val prefetch: Boolean,
    private val callback: FailureCallback?
) : SuspendTask {
    override suspend fun execute() {
        val configRepository = OfflineManager.configRepository
        val existingConfig = configRepository.loadLocalConfig()
        // The build times come from the config stored before this run and go into both the request
        // and every event sent; with no stored config, the AppHelper.removeMarkers fallback is
        // used instead.
        val lastBuildTimes = existingConfig?.getResourceUTimes() ?: AppHelper.removeMarkers("")
        try {
            val params = OfflineManager.config
            val url = params.host + params.primaryPath
            // Host and primaryPath are joined with no separator added, so any slash between them
            // must already be part of one of the two values.
            val apiResponse = ApiFactory.getResourceApi().fetchResourceConfig(url, lastBuildTimes)
            val response = apiResponse.response
            val apiResp = apiResponse.data
            // All three must hold: an HTTP success status, a parsed body and the body's own
            // isSuccess flag; if any one fails, the else branch runs rather than the catch.
            if (response.isSuccessful && apiResp != null && apiResp.isSuccess) {
                JsBridgeUtils.buildAndSend(AppHelper.removeMarkers("fl_(res)our*ce_+req,ues-t_r.esu/lt")) { event ->
                    event.put(
                        LogUtil.logAndGet(
                            "0",
                            event,
                            LogUtil.logAndGet("res(our)ce", event, AppHelper.removeMarkers("typ(e"), "err(or_)cod*e"),
                            "pag(e_f)rom"
                        ),
                        lastBuildTimes
                    )
                }
                val fetchedConfig: ResourceConfig? = apiResp.data
                // A successful envelope with no data is reported to the caller as an error, and
                // nothing is saved or queued.
                if (fetchedConfig == null) {
                    val msg = AppHelper.removeMarkers("get(Res)our*ceC+onf,ig,- on.Res/pon0se,1 cu2rCo3nfi4g i5s n6ull")
                    LogFacade.instance.w("bee5f", msg)
                    callback?.onError(msg)
                    return
                }
                val projects = fetchedConfig.projects
                if (projects != null) {
                    // Sorting in place by the projects' natural order fixes the order in which
                    // downloads are requested below.
                    Collections.sort(projects)
                }
                // 保存最新 sync 信息（无项目且无删除项时不写入）
                if (projects == null || projects.isEmpty()) {
                    val deletes = fetchedConfig.deletes
                    // For example, an empty projects list with two deletes is still saved, while
                    // empty projects and empty deletes leave the stored config and its build times
                    // unchanged.
                    if (deletes == null || deletes.isEmpty()) {
                        LogFacade.instance.w("0ce4c", "54b9e328b")
                    } else {
                        configRepository.updateLocalConfig(fetchedConfig)
                    }
                } else {
                    configRepository.updateLocalConfig(fetchedConfig)
                }
                // onSuccess fires right after the config is stored and before any project is
                // queued, so it says nothing about download outcomes.
                callback?.onSuccess()
                // 将拉取的项目下发到 ProjectEnqueuer
                var count = 0
                if (projects != null) {
                    if (prefetch) {
                        projects.forEach { project ->
                            if (project.extend?.isAuto == 0) {
                                ++count
                                ProjectEnqueuer.requestDownload(project, false, 0)
                                // The 50 ms suspension spaces out successive download requests and
                                // runs only after an actual request.
                                delay(50)
                            }
                            // One timestamp is shared by both keys of a project: the web value
                            // with its query stripped and the customId, each skipped when empty.
                            val nowTime = System.currentTimeMillis()
                            project.extend?.web?.let { webData ->
                                val key = CommonUtils.stripQuery(webData)
                                if (key.isNotEmpty()) {
                                    GarveFenManager.instance.saveLastRequestTime(nowTime, key)
                                }
                            }
                            project.extend?.customId?.let { customId ->
                                if (customId.isNotEmpty()) {
                                    GarveFenManager.instance.saveLastRequestTime(nowTime, customId)
                                }
                            }
                        }
                    } else {
                        LogFacade.instance.w("bee5f", "4cd2bc6c8")
                    }
                }
                // count picks the delete path; with two auto projects queued, count is 2 and
                // deletes are skipped in this run, while with prefetch off count stays 0 and any
                // non-null delete list is processed.
                if (count == 0) {
                    // 没有自动下载的项目时，处理删除列表
                    val delta = fetchedConfig.deletes
                    delta?.let {
                        val deleteRequest = DeleteResourcesTask(it, null, AppHelper.removeMarkers("2"))
                        TaskLauncher.launchTask(deleteRequest)
                    }
                } else {
                    LogFacade.instance.w("bee5f", "e6cce$count")
                }
            } else {
                // Failure events carry the HTTP code and message plus the build times that were
                // sent.
                JsBridgeUtils.buildAndSend(AppHelper.removeMarkers("fl_(res)our*ce_+req,ues-t_r.esu/lt")) { event ->
                    val errorCodeKey = LogUtil.logAndGet("res(our)ce", event, AppHelper.removeMarkers("typ(e"), "err(or_)cod*e")
                    event.put(errorCodeKey, response.code.toString())
                    event.put(AppHelper.removeMarkers("err(or_)mes*sag+e"), response.message)
                    event.put(AppHelper.removeMarkers("pag(e_f)rom"), lastBuildTimes)
                }
                // apiResp may be null here, so its status and msg go through safe calls and can
                // appear as null in the message.
                val errorMessage = AppHelper.removeMarkers("get(Res)our*ceC+onf,ig,- on.Res/pon0se,1 co2de:") +
                    response.code + AppHelper.removeMarkers(", ") + AppHelper.removeMarkers("msg(:") +
                    response.message + AppHelper.removeMarkers(", s(tat)us:") + apiResp?.status +
                    AppHelper.removeMarkers(", ") + AppHelper.removeMarkers("msg(:") + apiResp?.msg
                LogFacade.instance.w("bee5f", errorMessage)
                callback?.onError(errorMessage)
            }
        } catch (error: Throwable) {
            // Throwables from the URL lookup, the call, saving or queueing land here; steps
            // already done, such as a saved config or an onSuccess call, are not undone, so
            // onError can follow onSuccess.
            JsBridgeUtils.buildAndSend(AppHelper.removeMarkers("fl_(res)our*ce_+req,ues-t_r.esu/lt")) { event ->
                val errorMessageKey = LogUtil.logAndGet("res(our)ce", event, AppHelper.removeMarkers("typ(e"), "err(or_)mes*sag+e")
                event.put(errorMessageKey, error.message ?: AppHelper.removeMarkers(""))
                event.put(AppHelper.removeMarkers("pag(e_f)rom"), lastBuildTimes)
            }
            val errorMessage = LogUtils.appendErrorMessage(
                "get(Res)our*ceC+onf,ig,- on.Fai/lur0e, 1msg2:",
                StringBuilder(),
                error
            )
            LogFacade.instance.e("bee5f", errorMessage, error)
            callback?.onError(errorMessage)
        }
    }
}
