package app.offline.resource

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.download.DownloadTasks
import app.download3.TaskRegistry
import app.download6.DownloadLauncher
import app.download6.DownloadRequest
import app.download6.HttpDownloadParam
import app.fileutil.FileUtils
import app.text.AppHelper
import com.alnera.lib.offline_resource.flow.ResourceFlow
import kotlin.jvm.internal.EY_2
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import java.io.File

/**
 * The download step of a project's sync, run by ResourceSyncTask between DownloadResourceStep (the
 * copy out of the app's assets) and ResourceSyncFlow (the check, patch and unzip of the package).
 * Worked out from those two steps and ResourceSyncTask: the package comes from diffUrl when the
 * project has one (a patch), otherwise from fullUrl, and is saved under the very path that
 * ResourceSyncFlow opens (the type's folder, FileUtils.appendSuffix of the md5 and url). A package
 * already there (copied from the assets) is not downloaded again. The download goes through the
 * app's downloader; diff is the pauseLast flag ResourceSyncTask also passes when it restarts a diff
 * request, so such a download may pause the last active one. When the task ends the flow moves to
 * the next step, or on a download error stops with FlowErrorJob's message and the task's error.
 */
class CheckUpdateStep(
    private val flow: ResourceFlow,
    private val diff: Boolean
) : ResourceFlow.FlowStep {
    override suspend fun execute() {
        val project = flow.project
        val isPatch = !project.diffUrl.isNullOrEmpty()
        val url = if (isPatch) project.diffUrl else project.fullUrl
        // Without a url there is nothing to fetch; ResourceSyncFlow reports the missing package.
        if (url.isNullOrEmpty()) {
            flow.runSteps()
            return
        }
        val md5 = (if (isPatch) project.diffMD5 else project.fullMD5) ?: AppHelper.removeMarkers("")
        val target = File(EY_2.ag2(project.type, FileUtils.appendSuffix(md5, url, isPatch, !project.decryptPwd.isNullOrEmpty())))
        if (target.exists()) {
            flow.runSteps()
            return
        }
        target.parentFile?.mkdirs()
        val request = DownloadRequest(url)
        val key = DownloadTasks.add(request)
        // Updates are posted only to keys that have an entry, so it is made before the task starts.
        val updates = TaskRegistry.workersLiveData.getOrPut(key) { MutableLiveData<com.alnera.lib.downloader.publish.TaskInfo?>() }
        val known = synchronized(TaskRegistry.lock) { TaskRegistry.workers.containsKey(key) }
        if (known) {
            DownloadLauncher.startTask(key, diff)
        } else {
            DownloadLauncher.createTask(HttpDownloadParam(request, target.parentFile, target.name, project.id, null), diff)
        }
        val error = AppHelper.removeMarkers("ERR(OR")
        val info = updates.asFlow().filterNotNull().first { it.state == "SUCCESS" || it.state == error }
        TaskRegistry.workersLiveData.remove(key)
        if (info.state == "SUCCESS") {
            flow.runSteps()
        } else {
            flow.notifyError(
                ResourceFlow.FlowException(
                    AppHelper.removeMarkers("off(lin)e-r*eso+urc,e:F-etc.hRe/sou0rce1Flo2w, 3dow4nlo5ad 6err7or,8 co9de:") + info.errorInfo
                )
            )
        }
    }
}
