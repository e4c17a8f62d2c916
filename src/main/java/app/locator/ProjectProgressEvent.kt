package app.locator

import DOT.DownloadListener
import app.offlinestate.DownloadState
import com.alnera.lib.offline_resource.model.Project

/** A project's sync progressed: each listener of the project gets onProgress with the stage and progress. */
class ProjectProgressEvent(val project: Project, val state: DownloadState?, val progress: Float) : (DownloadListener) -> Unit {
    override fun invoke(listener: DownloadListener) {
        listener.onProgress(state, progress)
    }
}
