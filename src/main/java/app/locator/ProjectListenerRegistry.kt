package app.locator

import DOT.DownloadListener
import com.alnera.lib.offline_resource.model.Project
import java.util.concurrent.ConcurrentHashMap
import ui.popup2.CommonUtils

/**
 * The listeners waiting on offline resource projects, by the key they asked with (a project's
 * custom id or its web address without query). A project's events go to the listeners under either
 * of its keys; completion and failure end the wait, so those listeners are then dropped.
 */
class ProjectListenerRegistry {
    val listeners: MutableMap<String, MutableList<DownloadListener>> = ConcurrentHashMap()

    /**
     * Stops [listener] waiting on [key] (a cancelled preload); a null listener drops every listener
     * under the key.
     */
    fun unregister(key: String, listener: DownloadListener?) {
        synchronized(this) {
            if (listener == null) {
                listeners.remove(key)
            } else {
                val list = listeners[key] ?: return
                list.remove(listener)
                if (list.isEmpty()) listeners.remove(key)
            }
        }
    }

    /** Tells the project's listeners it is ready (onDone) and drops them. */
    fun notifyCompleted(project: Project) {
        dispatch(project, true) { it.onDone() }
    }

    /** Runs event on each listener of the project; with remove, the listeners are dropped first. */
    fun dispatch(project: Project, remove: Boolean, event: (DownloadListener) -> Unit) {
        val targets = ArrayList<DownloadListener>()
        synchronized(this) {
            for (key in keysOf(project)) {
                val list = (if (remove) listeners.remove(key) else listeners[key]) ?: continue
                targets.addAll(list)
            }
        }
        targets.distinct().forEach(event)
    }

    /**
     * Ends the wait of the listeners under key: [EmptyResult] tells them to go on with the local
     * resources (onDone), [FailedResult] passes its error (onError). The listeners are dropped.
     */
    fun notifyResult(key: String, result: ProjectResult) {
        val targets = synchronized(this) { listeners.remove(key) } ?: return
        when (result) {
            is EmptyResult -> targets.forEach { it.onDone() }
            is FailedResult -> targets.forEach { it.onError(result.error) }
        }
    }

    private fun keysOf(project: Project): List<String> =
        listOfNotNull(project.extend?.customId, project.extend?.web?.let { CommonUtils.stripQuery(it) })
            .filter { it.isNotEmpty() }
            .distinct()
}
