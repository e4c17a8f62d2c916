package app.offline.resource

import app.fileutil.FileUtils
import app.text.AppHelper
import com.alnera.lib.offline_resource.flow.ResourceFlow
import kotlin.jvm.internal.EY_2
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The download step of a project's sync (its reports call it FetchResourceFlow), run by
 * ResourceSyncTask between DownloadResourceStep (the copy out of the app's assets) and
 * ResourceSyncFlow (the check, patch and unzip of the package). Without a url there is nothing to
 * fetch, and a package already saved under the path ResourceSyncFlow opens (copied from the assets)
 * is not downloaded again: the flow moves to the next step. Otherwise a ResourceLoader downloads it
 * through the app's downloader; diff is the pauseLast flag ResourceSyncTask also passes when it
 * restarts a diff request, so such a download may pause the last active one. When the task ends the
 * loader's observer moves the flow to the next step, or on a download error stops it with the
 * task's error code and message.
 */
class CheckUpdateStep(
    @JvmField val steps: ResourceFlow,
    @JvmField val diff: Boolean
) : ResourceFlow.FlowStep {
    override suspend fun execute() {
        val project = steps.project
        val isPatch = !project.diffUrl.isNullOrEmpty()
        val url = if (isPatch) project.diffUrl else project.fullUrl
        // Without a url there is nothing to fetch; ResourceSyncFlow reports the missing package.
        if (url.isNullOrEmpty()) {
            steps.runSteps()
            return
        }
        val md5 = (if (isPatch) project.diffMD5 else project.fullMD5) ?: AppHelper.removeMarkers("")
        val target = File(EY_2.ag2(project.type, FileUtils.appendSuffix(md5, url, isPatch, !project.decryptPwd.isNullOrEmpty())))
        if (target.exists()) {
            steps.runSteps()
            return
        }
        val loader = ResourceLoader(this, target)
        suspendCoroutineUninterceptedOrReturn<Any?> { loader.load(it) }
    }
}
