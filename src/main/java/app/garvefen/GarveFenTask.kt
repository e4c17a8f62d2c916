/*
 * Fetches the remote resource config for a single key and reports how that lookup ended, both as
 * bridge events through JsBridgeUtils and as a result in OfflineManager.cacheStore. A value
 * derived from the local config is sent with the request and repeated in every bridge event. On a
 * good response the task records the request time and searches the returned projects for one
 * matching the key. A match launches ResourceSyncTask and ends the task without a cache
 * notification of its own. No match, a failed response or any thrown error ends in EmptyResult or
 * FailedResult, depending on allowMissing.
 */
package app.garvefen

import app.api2.ApiFactory
import app.api2.ResourceApi
import app.fileutil.LogFacade
import app.format.LogUtils
import app.locator.EmptyResult
import app.locator.FailedResult
import app.locator.OfflineManager
import app.offline.GarveFenManager
import app.offline.resource.LogUtil
import app.text.AppHelper
import offline.bridge.JsBridgeUtils
import ui.popup2.CommonUtils
import com.alnera.lib.offline_resource.model.getResourceUTimes
import java.util.Collections

/**
 * Looks up the remote offline config for one key and reports the outcome for that key through
 * OfflineManager.cacheStore. allowMissing turns every failure or no-match outcome into
 * EmptyResult instead of FailedResult.
 */
class GarveFenTask(
    private val key: String,
    private val allowMissing: Boolean
) : SuspendTask {

    override suspend fun execute() {

        LogFacade.getInstance().i(TAG, "74d9d7cf197" + this.key)

        // The local config may be absent, in which case the value below falls back instead of
        // failing.
        val config = OfflineManager.configRepository.getLocalConfig()

        // This value goes into the request and into the "pag(e_f)rom" field of each bridge event,
        // so every event can be tied to the same request.
        val secret = config?.let { getResourceUTimes(it) } ?: AppHelper.removeMarkers("")

        try {

            // The two parts are joined with no separator added, so one of them must carry the
            // slash.
            val path = OfflineManager.config.host + OfflineManager.config.primaryPath
            val result =
                (ApiFactory.getResourceApi() as ResourceApi).fetchResourceConfig(path, secret)
            val apiResponse = result.data
            // Both the HTTP status and the payload's own flag must agree; a response with no
            // parsed body counts as a failure.
            val success = result.response.isSuccessful && apiResponse?.isSuccess == true
            if (!success) {

                // The failure event carries the HTTP status code, the key together with the HTTP
                // message, and the request value.
                JsBridgeUtils.buildAndSend(
                    AppHelper.removeMarkers("fl_(res)our*ce_+req,ues-t_r.esu/lt")
                ) { b ->
                        val e = result.response
                        b.put(
                            LogUtil.logAndGet(
                                "res(our)ce",
                                b,
                                AppHelper.removeMarkers("typ(e"),
                                "err(or_)cod*e"
                            ), e.code.toString()
                        )
                        b.put(
                            AppHelper.removeMarkers("err(or_)mes*sag+e"),
                            AppHelper.removeMarkers("key(:") + this.key + ", " + e.message
                        )
                        b.put(
                            AppHelper.removeMarkers("pag(e_f)rom"),
                            secret
                        )
                    }

                // The same text is logged and becomes the exception message inside FailedResult,
                // so callers see the HTTP code and message as well as the payload status and msg.
                val logText = StringBuilder()
                    .append(AppHelper.removeMarkers("off(lin)e-r*eso+urc,e:F-etc.hSi/ngl0eRe1mot2eRe3sou4rce5Con6fig7Tas8k, 9get:Res;our<ceC=onf>ig,? on@ResAponBse,C coDde:"))
                    .append(result.response.code)
                    .append(AppHelper.removeMarkers(", "))
                    .append(AppHelper.removeMarkers("msg(:"))
                    .append(result.response.message)
                    .append(AppHelper.removeMarkers(", s(tat)us:"))
                    .append(apiResponse?.status)
                    .append(AppHelper.removeMarkers(", "))
                    .append(AppHelper.removeMarkers("msg(:"))
                    .append(apiResponse?.msg)
                    .toString()
                LogFacade.getInstance().w(TAG, logText)
                if (this.allowMissing) {
                    OfflineManager.cacheStore.notifyResult(this.key, EmptyResult)
                } else {
                    OfflineManager.cacheStore.notifyResult(
                        this.key,
                        FailedResult(IllegalStateException(logText))
                    )
                }
                // Returning here keeps the success handling below from sending a second
                // notification for the same key.
                return
            }
            // A successful response may still carry no data, and that case is handled after the
            // request time is saved.
            val configData = apiResponse?.data

            JsBridgeUtils.buildAndSend(
                AppHelper.removeMarkers("fl_(res)our*ce_+req,ues-t_r.esu/lt")
            ) { b ->
                    b.put(
                        LogUtil.logAndGet(
                            "0", b,
                            LogUtil.logAndGet(
                                "res(our)ce", b,
                                AppHelper.removeMarkers("typ(e"),
                                "err(or_)cod*e"
                            ),
                            "pag(e_f)rom"
                        ),
                        secret
                    )
                }

            // The time is stored after every accepted response, before the data check, so an empty
            // or non-matching answer still counts as a completed request.
            GarveFenManager.instance.saveLastRequestTime(
                System.currentTimeMillis(),
                this.key
            )
            val withConfig = configData
            // Missing data yields EmptyResult whatever allowMissing says.
            if (withConfig == null) {

                OfflineManager.cacheStore.notifyResult(this.key, EmptyResult)
                LogFacade.getInstance().w(TAG, "3dc88d9")
                return
            }
            val list = withConfig.projects

            if (list != null) {
                // The first matching project wins. For example, with key "k", a project whose
                // customId is "k" matches even when its web url is empty.
                for (project in list) {
                    // a project matches by the key derived from its web url or by its custom id
                    val web = project.extend?.web
                    val customId = project.extend?.customId
                    // The web url is passed through CommonUtils.stripQuery before comparison, so
                    // only the stripped form has to equal the key.
                    val matchesWeb =
                        !web.isNullOrEmpty() && CommonUtils.stripQuery(web) == this.key
                    if (matchesWeb || (!customId.isNullOrEmpty() && customId == this.key)) {

                        TaskLauncher.launchTask(
                            ResourceSyncTask(
                                project,
                                true,
                                this.allowMissing,
                            )
                        )
                        // Returning here sends no notification for the key from this task; the
                        // cache result is left to whatever runs after ResourceSyncTask is
                        // launched.
                        return
                    }
                }
            }

            // When missing entries are allowed, a key absent from the remote config reports
            // EmptyResult and keeps its local resources.
            if (this.allowMissing) {
                LogFacade.getInstance().w(TAG, "f81c98ff05$key")

                OfflineManager.cacheStore.notifyResult(this.key, EmptyResult)
                return
            }

            LogFacade.getInstance().w(TAG, "ae862c9376$key")

            // Otherwise the key's local resources are removed through a one-element list before
            // failure is reported. The delete task is launched first, so it is queued before
            // listeners see the failure.
            TaskLauncher.launchTask(
                DeleteResourcesTask(
                    Collections.singletonList(this.key),
                    null,
                    AppHelper.removeMarkers("1")
                )
            )

            OfflineManager.cacheStore.notifyResult(
                this.key,
                FailedResult(
                    IllegalStateException(
                        AppHelper.removeMarkers("it (is )not* th+is ,con-fig., k/ey:") + key
                    )
                )
            )
            return
        } catch (e: Throwable) {

            // Any exception thrown in the try block lands here, including ones from the bridge or
            // logging calls. The event carries the key and the exception message, falling back
            // when the message is null.
            JsBridgeUtils.buildAndSend(
                AppHelper.removeMarkers("fl_(res)our*ce_+req,ues-t_r.esu/lt")
            ) { b ->
                    b.put(
                        LogUtil.logAndGet(
                            "res(our)ce", b,
                            AppHelper.removeMarkers("typ(e"),
                            "err(or_)mes*sag+e"
                        ),
                        AppHelper.removeMarkers("key(:") + key + ", " +
                                (e.message ?: AppHelper.removeMarkers(""))
                    )
                    b.put(
                        AppHelper.removeMarkers("pag(e_f)rom"),
                        secret
                    )
                }

            // The log text includes the exception through LogUtils.appendErrorMessage and is
            // reused as the FailedResult message.
            val logText = LogUtils.appendErrorMessage(
                "off(lin)e-r*eso+urc,e:F-etc.hSi/ngl0eRe1mot2eRe3sou4rce5Con6fig7Tas8k, 9get:Res;our<ceC=onf>ig,? on@FaiAlurBe, CmsgD:",
                StringBuilder(),
                e
            )
            LogFacade.getInstance().e(TAG, logText, e)
            // allowMissing hides thrown errors the same way it hides bad responses.
            if (this.allowMissing) {
                OfflineManager.cacheStore.notifyResult(this.key, EmptyResult)
                return
            }
            OfflineManager.cacheStore.notifyResult(
                key,
                FailedResult(IllegalStateException(logText))
            )
        }

    }

    companion object {
        private const val TAG = "23f13"
    }
}
