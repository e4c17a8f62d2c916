package app.download

import app.download6.DownloadRequest
import app.log.ComposeUtils

/**
 * Download tasks by request, as the offline resource sync reaches them: [add] registers the
 * request with the launcher's key resolver and hands back the key under which DownloadLauncher and
 * TaskRegistry hold its task.
 */
object DownloadTasks {
    fun add(request: DownloadRequest): String = ComposeUtils.sdkListener.resolveKey(request)
}
