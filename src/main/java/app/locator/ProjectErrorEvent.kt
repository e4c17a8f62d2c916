package app.locator

import DOT.DownloadListener
import com.alnera.lib.offline_resource.model.Project

/** A project's sync failed: each listener of the project gets onError with the exception. */
class ProjectErrorEvent(val project: Project, val exception: Throwable) : (DownloadListener) -> Unit {
    override fun invoke(listener: DownloadListener) {
        listener.onError(exception)
    }
}
