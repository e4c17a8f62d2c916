/*
 * Binds a download target and a progress value into a callable that reports them to each listener
 * passed in.
 */
package app.locator

import DOT.DownloadListener
import app.offlinestate.DownloadState as DownloadTarget

internal class ProjectConfigAction(private val target: DownloadTarget, private val scale: Float) :
    Function1<DownloadListener, Unit> {
        
    override fun invoke(listener: DownloadListener) {
        listener.onProgress(target, scale)
    }
}
