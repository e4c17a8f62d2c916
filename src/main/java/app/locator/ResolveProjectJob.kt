/*
 * Finds the SSR project for a URL by its stripQuery() key and hands it to ProjectEnqueuer, or
 * tells the listener it failed.
 */
package app.locator

import DOT.StatusCallback
import app.text.AppHelper

internal fun resolveProjectJob(url: String, listener: StatusCallback?) {
    val repository = OfflineManager.configRepository
    val key = url.stripQuery()
    
    // The pending snapshot from getSsrConfig is searched first, comparing stripped web URLs; the
    // stored index is used only when that finds nothing.
    repository.getSsrConfig()?.projects?.find { 
        it.web?.stripQuery() == key
    }?.let { project ->
        ProjectEnqueuer.enqueueProject(project, listener, url)
        return
    }

    val ssrProjects = repository.ssrProjectsByKey
    // ssrProjects is the repository's live map, so loadSsrConfig fills it in place and the lookup
    // below sees the new entries; it only does so while the stored config is still unloaded.
    if (ssrProjects.isEmpty()) {
        repository.loadSsrConfig()
    }
    val cachedProject = ssrProjects[key]
    if (cachedProject != null) {
        ProjectEnqueuer.enqueueProject(cachedProject, listener, url)
        return
    }

    if (listener != null) {
        IllegalStateException(AppHelper.removeMarkers("it (is )not* co+nfi,g t-o c.hec/k"))
        listener.onError()
    }
}
