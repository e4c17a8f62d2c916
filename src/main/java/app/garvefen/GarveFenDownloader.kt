/*
 * Downloads a project's page over HTTP, compares its MD5 with the locally cached copy and rewrites
 * the cache file when they differ. execute chooses the URL, builds a GET through buildRequest and
 * turns OkHttp's asynchronous callback into a suspending result with suspendCancellableCoroutine.
 * Outcomes go to listener.onProjectFailed or listener.callback, and most of them also send a
 * JsBridgeUtils event. When the project's file name has changed, upsertProject swaps its entry in
 * the shared SSR config under ssrLock.
 */
package app.garvefen

import app.api2.OkHttpClientHolder
import app.deviceinfo.DeviceInfoCollector
import app.fileutil.FileUtils
import app.fileutil.LogFacade
import app.locator.OfflineManager
import app.locator.ResourceConfigRepository
import DOT.ProjectFailureHandler
import app.offline.resource.LogUtil
import app.text.AppHelper
import app.ui.AppUtils
import com.alnera.lib.offline_resource.model.SSRConfig
import com.alnera.lib.offline_resource.model.SSRProject
import com.alnera.lib.offline_resource.model.getFileName
import com.alnera.lib.offline_resource.model.getUTimes
import java.io.IOException
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.jvm.internal.EY_2
import kotlinx.coroutines.suspendCancellableCoroutine
import offline.bridge.JsBridgeUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response

/**
 * Runs one check for project, reporting problems to listener; a non-empty url overrides
 * project.web as the page to fetch.
 */
class GarveFenDownloader(private val project: SSRProject, private val listener: ProjectFailureHandler, private val url: String?) :
    SuspendTask {
    override suspend fun execute() {
        LogFacade.i("990d9c", "ebb29d" + project.getUTimes())
        val resourceId = project.id ?: AppHelper.removeMarkers("")
        // An empty url counts as absent, so url "" falls back to project.web just as null does.
        val jumpURL = if (url.isNullOrEmpty()) project.web ?: AppHelper.removeMarkers("") else url
        try {
            // An unparseable URL is reported and ends the task before any network call and without
            // a bridge event.
            val base = jumpURL.toHttpUrlOrNull() ?: run {
                listener.onProjectFailed(
                    project,
                    IllegalArgumentException(AppHelper.removeMarkers("off(lin)e-r*eso+urc,e:C-hec.kAn/dUp0dat1eSS2RTa3sk,4 ht5tpU6rl 7is 8nul9l, :ret;urn<."))
                )
                return
            }
            val request = buildRequest(base, project.commonParam)
            // A null result means onFailure has already reported the error, so the code below only
            // has to return.
            val response: Response? = suspendCancellableCoroutine { cont ->
                val call = OkHttpClientHolder.httpClient.newCall(request)
                // Cancelling the coroutine cancels the HTTP call, which makes OkHttp invoke
                // onFailure on a canceled call.
                cont.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // A canceled call returns without reporting or resuming, because the
                        // continuation has already ended through cancellation.
                        if (call.isCanceled()) return
                        listener.onProjectFailed(
                            project,
                            IOException(AppHelper.removeMarkers("off(lin)e-r*eso+urc,e:C-hec.kAn/dUp0dat1eSS2RTa3sk,4 ge5t h6tml7 fa8ilu9re,: ms;g:") + e.message)
                        )
                        JsBridgeUtils.buildAndSend(AppHelper.removeMarkers("fl_(res)our*ce_+dow,nlo-ad_.res/ult")) { params ->
                            params.put(AppHelper.removeMarkers("tag(_id"), resourceId)
                            params.put(AppHelper.removeMarkers("pag(e"), jumpURL)
                            params.put(LogUtil.logAndGet("ssr(_in)dex", params, AppHelper.removeMarkers("typ(e"), "err(or_)mes*sag+e"), e.message ?: AppHelper.removeMarkers(""))
                        }
                        cont.resume(null)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        LogFacade.i("990d9c", "b30f2" + response.code)
                        // Every response is resumed, including non-2xx ones; the status is checked
                        // after resumption, on the coroutine side.
                        cont.resume(response)
                    }
                })
            }
            response ?: return
            // isSuccessful covers codes 200–299; for example a 404 sends its code and message to
            // the bridge and is reported as a failure.
            if (!response.isSuccessful) {
                JsBridgeUtils.buildAndSend(AppHelper.removeMarkers("fl_(res)our*ce_+dow,nlo-ad_.res/ult")) { params ->
                    params.put(AppHelper.removeMarkers("tag(_id"), resourceId)
                    params.put(AppHelper.removeMarkers("pag(e"), jumpURL)
                    params.put(LogUtil.logAndGet("ssr(_in)dex", params, AppHelper.removeMarkers("typ(e"), "err(or_)cod*e"), response.code.toString())
                    params.put(AppHelper.removeMarkers("err(or_)mes*sag+e"), response.message)
                }
                listener.onProjectFailed(
                    project,
                    IllegalStateException(
                        AppHelper.removeMarkers("off(lin)e-r*eso+urc,e:C-hec.kAn/dUp0dat1eSS2RTa3sk,4 ge5tSS6RHt7ml,8 on9Res:pon;se,< fa=il,> co?de:") +
                            response.code +
                            AppHelper.removeMarkers(", m(sg:") +
                            response.message
                    )
                )
                // The body is never read on this path, so the response is closed explicitly to
                // release the connection.
                response.close()
                return
            }
            val body = response.body ?: run {
                listener.onProjectFailed(
                    project,
                    IllegalStateException(AppHelper.removeMarkers("off(lin)e-r*eso+urc,e:C-hec.kAn/dUp0dat1eSS2RTa3sk,4 re5spo6nse7 bo8dy 9is :nul;l"))
                )
                return
            }
            // string() reads the whole body into memory and closes it, so no separate close is
            // needed on the success path.
            val networkHTML = body.string()
            val networkMd5 = AppUtils.md5Hex(networkHTML.toByteArray(Charsets.UTF_8))
            // The stored project with the same id supplies the file name of the current cached
            // copy.
            val oldProject = ResourceConfigRepository.findSsrProjectById(resourceId)
            val oldFileName = oldProject?.getFileName() ?: AppHelper.removeMarkers("")
            val localHTML = FileUtils.readFileText(
                EY_2.anr(oldFileName)
            )
            val localMd5 = AppUtils.md5Hex(localHTML.toByteArray(Charsets.UTF_8))
            // True when the stored and new projects map to the same file, in which case the config
            // entry is left as it is.
            val unchangedUrl = this.project.getFileName() == oldProject?.getFileName()
            LogFacade.w("990d9c", "00532fefc" + localMd5 + "1e759d" + networkMd5)
            // Replace the cached page only when the downloaded content differs
            if (localMd5 != networkMd5) {
                val path = EY_2.anr(project.getFileName())
                // The target path is deleted before writing, so the new content replaces any
                // existing file rather than merging with it.
                FileUtils.deletePath(path)
                FileUtils.writeStringToFile(networkHTML, path)
                if (!unchangedUrl) upsertProject()
                // onCancel is invoked only when the content changed, before the success event and
                // onSuccess below.
                listener.callback?.onCancel()
            }
            JsBridgeUtils.buildAndSend(AppHelper.removeMarkers("fl_(res)our*ce_+dow,nlo-ad_.res/ult")) { params ->
                params.put(AppHelper.removeMarkers("tag(_id"), resourceId)
                params.put(AppHelper.removeMarkers("pag(e"), jumpURL)
                params.put(LogUtil.logAndGet("ssr(_in)dex", params, AppHelper.removeMarkers("typ(e"), "err(or_)cod*e"), AppHelper.removeMarkers("0"))
            }
            // On success the project leaves listener.pendingIds and is then removed from the
            // config repository, in that order.
            listener.callback?.onSuccess()
            listener.pendingIds.remove(project.id ?: AppHelper.removeMarkers(""))
            OfflineManager.configRepository.removeSsrProject(project)
        } catch (e: Throwable) {
            JsBridgeUtils.buildAndSend(AppHelper.removeMarkers("fl_(res)our*ce_+dow,nlo-ad_.res/ult")) { params ->
                params.put(AppHelper.removeMarkers("tag(_id"), resourceId)
                params.put(AppHelper.removeMarkers("pag(e"), jumpURL)
                params.put(LogUtil.logAndGet("ssr(_in)dex", params, AppHelper.removeMarkers("typ(e"), "err(or_)mes*sag+e"), e.message ?: AppHelper.removeMarkers(""))
            }
            listener.onProjectFailed(
                project,
                IllegalStateException(
                    AppHelper.removeMarkers("off(lin)e-r*eso+urc,e:C-hec.kAn/dUp0dat1eSS2RTa3sk,4 ge5tSS6RHt7ml,8 on9Fai:lur;e, <msg=:") + e
                )
            )
        }
    }

    /**
     * Holds ssrLock while editing so the read, modify and persist steps on the shared config are
     * not interleaved with other holders of the lock.
     */
    private fun upsertProject() {
        val configRepository = OfflineManager.configRepository
        configRepository.ssrLock.withLock {
            val config = configRepository.ssrConfig
            if (config != null) {
                (config.projects as MutableList<SSRProject>?)?.let {
                    val iterator = it.iterator()
                    while ((iterator.hasNext())) {
                        val item = iterator.next()
                        if (item.id == project.id) {
                            iterator.remove()
                            FileUtils.deletePath(EY_2.anr(item.getFileName()))
                            // Only the first entry with a matching id is removed, and its cached
                            // file is deleted along with it.
                            break
                        }
                    }
                    it.add(project)
                    configRepository.updateSsrConfig(config)
                }
            } else configRepository.updateSsrConfig(SSRConfig(projects = AppHelper.toMutableArrayList(project)))
        }
    }

    private companion object {
        fun buildRequest(base: HttpUrl, paramsKey: List<String>?): Request {
            val newURL = base.newBuilder()
            val extendDeviceInfo = DeviceInfoCollector.extendedParams
            // A key missing from extendedParams gets a null value, which OkHttp writes as the bare
            // name with no "=value"; a null paramsKey leaves the URL unchanged.
            paramsKey?.forEach { key -> newURL.addQueryParameter(key, extendDeviceInfo[key]) }
            return Request.Builder().url(newURL.build()).get().build()
        }
    }
}
