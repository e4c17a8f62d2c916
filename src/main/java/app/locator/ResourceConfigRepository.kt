/*
 * Keeps two copies of each offline resource config, the local ResourceConfig and the SSRConfig: a
 * stored config, read lazily from GarveFenManager and indexed into a key-to-project map, and a
 * pending snapshot persisted under a separate key. Each copy has its own reentrant lock, so the
 * stored methods nest under localLock or ssrLock and the snapshot methods under the snapshot
 * locks. requestProject and syncAutoProjects compare the pending snapshot with the stored index to
 * choose which task TaskLauncher starts. The remove methods edit a config's list in place and
 * write it back through the matching save or update call.
 */
package app.locator

import com.alnera.lib.offline_resource.model.Extend
import com.alnera.lib.offline_resource.model.Project
import com.alnera.lib.offline_resource.model.ResourceConfig
import com.alnera.lib.offline_resource.model.SSRConfig
import com.alnera.lib.offline_resource.model.SSRProject
import DOT.DownloadListener
import DOT.FailureCallback
import app.device5.JsonUtils
import app.fileutil.LogFacade
import app.garvefen.GarveFenTask
import app.garvefen.ResourceConfigSync
import app.garvefen.ResourceSyncTask
import app.garvefen.SsrConfigSync
import app.garvefen.TaskLauncher
import app.offline.GarveFenManager
import app.text.AppHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ResourceConfigRepository {
    /**
     * Guards localConfig and the rebuild of projectsByKey; because it is reentrant,
     * removeLocalProjectLocked can call loadLocalConfig and saveLocalConfig while holding it.
     */
    val localLock = ReentrantLock()
    val ssrLock = ReentrantLock()
    /**
     * Guards localConfigSnapshot, the pending copy shared by getLocalConfig, updateLocalConfig and
     * removeLocalProject.
     */
    private val localSnapshotLock = ReentrantLock()
    private val ssrSnapshotLock = ReentrantLock()
    
    private var localConfig: ResourceConfig? = null
    @JvmField
    var ssrConfig: SSRConfig? = null
    private var localConfigSnapshot: ResourceConfig? = null
    private var ssrConfigSnapshot: SSRConfig? = null
    
    /**
     * Filled by indexProjects under both the stripped web URL and the customId, so one project can
     * appear under two keys.
     */
    private val projectsByKey = ConcurrentHashMap<String, Project>()
    /**
     * Keyed only by the stripped web URL; projects without a web URL are left out.
     */
    val ssrProjectsByKey = ConcurrentHashMap<String, SSRProject>()
    
    companion object {
        // Checks the pending snapshot, not the stored SSR config, and starts SsrConfigSync only
        // when that snapshot is missing or has no projects.
        fun checkSsrConfigLoaded(repository: ResourceConfigRepository) {
            LogFacade.instance.i("0ce4c", "101f3b08f25")
            val config = repository.getSsrConfig()
            if (config == null || config.projects.isNullOrEmpty()) {
                TaskLauncher.launchTask(SsrConfigSync(false, null))
            } else {
                LogFacade.instance.w("0ce4c", "2597298")
            }
        }

        // The last project with a matching id wins.
        fun findSsrProjectById(id: String): SSRProject? {
            // Reads the stored SSR config of the shared repository in OfflineManager, loading it
            // from storage on first use.
            return OfflineManager.configRepository.loadSsrConfig()?.projects?.lastOrNull { it.id == id }
        }
    }
    
    /**
     * Returns Unit once the index is rebuilt, or null when the config or its project list is null,
     * in which case projectsByKey keeps its previous entries.
     */
    fun saveLocalConfig(config: ResourceConfig?): Unit? {
        return localLock.withLock {
            localConfig = config
            GarveFenManager.instance.putValue(
                localConfig,
                AppHelper.removeMarkers("loc(al_)res*our+ce_,con-fig")
            )
            localConfig?.projects?.let { indexProjects(it) }
        }
    }
    
    /**
     * Clears the index and adds every project again, so a later project overwrites an earlier one
     * under the same key; empty keys are skipped, and callers hold localLock.
     */
    private fun indexProjects(projects: List<Project>) {
        projectsByKey.clear()
        projects.forEach { project ->
            project.extend?.web?.let { web ->
                val key = web.stripQuery()
                if (key.isNotEmpty()) {
                    projectsByKey[key] = project
                }
            }
            project.extend?.customId?.let { customId ->
                if (customId.isNotEmpty()) {
                    projectsByKey[customId] = project
                }
            }
        }
    }
    
    /**
     * The stored JSON is read only while localConfig is null, so a missing value is read again on
     * every call; the index is rebuilt only when a config is loaded.
     */
    fun loadLocalConfig(): ResourceConfig? {
        return localLock.withLock {
            if (localConfig == null) {
                val json = GarveFenManager.instance.getString(
                    AppHelper.removeMarkers("loc(al_)res*our+ce_,con-fig"), null
                )
                localConfig = json?.let { 
                    JsonUtils.gson.fromJson(it, ResourceConfig::class.java)
                }
                localConfig?.projects?.let { indexProjects(it) }
            }
            localConfig
        }
    }
    
    /**
     * Writes only the pending SSR snapshot under its own key, the key getSsrConfig reads back; the
     * stored ssrConfig and its index are untouched.
     */
    fun saveSsrConfig(config: SSRConfig?) {
        ssrSnapshotLock.withLock {
            ssrConfigSnapshot = config
            GarveFenManager.instance.putValue(
                ssrConfigSnapshot,
                AppHelper.removeMarkers("pen(din)g_h*and+le_,ssr-_co.nfi/g")
            )
        }
    }
    
    fun loadSsrConfig(): SSRConfig? {
        return ssrLock.withLock {
            if (ssrConfig == null) {
                val json = GarveFenManager.instance.getString(
                    AppHelper.removeMarkers("loc(al_)res*our+ce_,ssr-_co.nfi/g"), null
                )
                ssrConfig = json?.let { 
                    JsonUtils.gson.fromJson(it, SSRConfig::class.java)
                }
                // Unlike indexProjects, no customId entries are added and empty stripped keys are
                // kept.
                ssrProjectsByKey.clear()
                ssrConfig?.projects?.forEach { project ->
                    project.web?.stripQuery()?.let { key ->
                        ssrProjectsByKey[key] = project
                    }
                }
            }
            ssrConfig
        }
    }
    
    /**
     * Edits the pending snapshot, not the stored config: only the first project with the same id
     * is removed, and the projects list must be mutable for the cast and iterator.remove to work.
     */
    fun removeLocalProject(project: Project) {
        localSnapshotLock.withLock {
            val config = getLocalConfig()
            config?.projects?.let { projects ->
                val iterator = (projects as MutableList<Project>).iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().id == project.id) {
                        iterator.remove()
                        break
                    }
                }
                // updateLocalConfig takes localSnapshotLock again, which works because the lock is
                // reentrant.
                updateLocalConfig(config)
            }
        }
    }
    
    /**
     * Same as removeLocalProject, for the pending SSR snapshot, persisted through saveSsrConfig.
     */
    fun removeSsrProject(project: SSRProject) {
        ssrSnapshotLock.withLock {
            val config = getSsrConfig()
            config?.projects?.let { projects ->
                val iterator = (projects as MutableList<SSRProject>).iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().id == project.id) {
                        iterator.remove()
                        break
                    }
                }
                saveSsrConfig(config)
            }
        }
    }

    /**
     * Returns the live map, not a copy; if the map is empty after the config has already been
     * loaded, loadLocalConfig does nothing and the map stays empty.
     */
    fun getProjectMap(): ConcurrentHashMap<String, Project> {
        if (projectsByKey.isEmpty()) {
            loadLocalConfig()
        }
        return projectsByKey
    }

    /**
     * Replaces the stored SSR config, persists it, rebuilds the web-URL index and returns that
     * live map.
     */
    fun updateSsrConfig(config: SSRConfig): ConcurrentHashMap<String, SSRProject> {
        return ssrLock.withLock {
            ssrConfig = config
            GarveFenManager.instance.putValue(
                ssrConfig,
                AppHelper.removeMarkers("loc(al_)res*our+ce_,ssr-_co.nfi/g")
            )
            ssrProjectsByKey.clear()
            ssrConfig?.projects?.forEach { project ->
                project.web?.let { web ->
                    ssrProjectsByKey[web.stripQuery()] = project
                }
            }
            ssrProjectsByKey
        }
    }

    /**
     * Works on the pending snapshot and treats projects whose extend.isAuto equals 0 as the auto
     * set.
     */
    fun syncAutoProjects(forceUpdate: Boolean, callback: FailureCallback?) {
        LogFacade.instance.i("0ce4c", "c6387fb64f3")
        
        val config = getLocalConfig()
        val autoProjects = config?.projects?.filter { it.extend?.isAuto == 0 }

        // With no such project, the full config sync runs and is handed the callback; otherwise
        // the callback succeeds right away, before any download starts.
        if (autoProjects.isNullOrEmpty()) {
            TaskLauncher.launchTask(ResourceConfigSync(forceUpdate, callback))
        } else {
            callback?.onSuccess()
            
            if (!forceUpdate) {
                LogFacade.instance.w("0ce4c", "64604b02fae")
                return
            }

            // Looks for each project in the stored index by its stripped web URL first, then by
            // customId; a web key that is missing from the map also falls back to customId,
            // because the let block returns null.
            autoProjects.forEach { project ->
                val existingProject = project.extend?.web?.stripQuery()?.let { getProjectMap()[it] }
                    ?: project.extend?.customId?.let { getProjectMap()[it] }
                
                ProjectEnqueuer.requestDownload(project, existingProject != null, 2)
            }

            LogFacade.instance.w("0ce4c", "6f182cc86")
        }
    }

    /**
     * Same removal on the stored local config under localLock; saveLocalConfig reacquires the lock
     * and rebuilds projectsByKey.
     */
    fun removeLocalProjectLocked(project: Project) {
        localLock.withLock {
            val config = loadLocalConfig()
            config?.projects?.let { projects ->
                val iterator = (projects as MutableList<Project>).iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().id == project.id) {
                        iterator.remove()
                        break
                    }
                }
                saveLocalConfig(config)
            }
        }
    }

    /**
     * Stored SSR counterpart; updateSsrConfig persists the edited config and rebuilds
     * ssrProjectsByKey.
     */
    fun removeSsrProjectLocked(project: SSRProject) {
        ssrLock.withLock {
            val config = loadSsrConfig()
            config?.projects?.let { projects ->
                val iterator = (projects as MutableList<SSRProject>).iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().id == project.id) {
                        iterator.remove()
                        break
                    }
                }
                updateSsrConfig(config)
            }
        }
    }

    fun requestProject(
        key: String,
        forceUpdate: Boolean,
        timeout: Long,
        listener: DownloadListener?
    ) {
        val cacheStore = OfflineManager.cacheStore

        // Appends the listener to the list kept for the key, so repeated requests add the same
        // listener more than once.
        listener?.let {
            LogFacade.instance.i("3f96694ec18", "f73b48$key")
            
            val tempListeners = cacheStore.listeners
            val existingTargets = tempListeners[key] ?: mutableListOf<DownloadListener>()
            existingTargets.add(it)
            tempListeners.put(key, existingTargets)
        }

        val project = getProjectMap()[key]
        // A key never requested reads 0, so it always counts as expired; for example, with timeout
        // 60 and a last request 30000 ms ago, 30000 >= 60000 is false and the key is not expired.
        val expired = System.currentTimeMillis() - GarveFenManager.instance.getLong(
            String.format(AppHelper.removeMarkers("las(t_r)equ*est+_co,nfi-g_t.ime/_%s"), key), 0L
        ) >= timeout * 1000
        
        // With force and expiry, GarveFenTask is told whether the stored index already has the
        // key.
        if (forceUpdate && expired) {
            if (project != null) {
                TaskLauncher.launchTask(GarveFenTask(key, true))
            } else {
                TaskLauncher.launchTask(GarveFenTask(key, false))
            }
        } else {
            // Otherwise a matching pending project is synced first; if there is none, a stored
            // project notifies its listeners at once, and an unknown key is fetched.
            val config = getLocalConfig()
            
            val pendingProject = config?.projects?.find { 
                it.extend?.customId == key || it.extend?.web?.stripQuery() == key 
            }
            
            if (pendingProject != null) {
                TaskLauncher.launchTask(ResourceSyncTask(pendingProject, true, project != null))
            } else if (project != null) {
                cacheStore.notifyCompleted(project)
            } else {
                TaskLauncher.launchTask(GarveFenTask(key, false))
            }
        }
    }

    /**
     * The pending local snapshot is loaded through loadPendingConfig only while it is null.
     */
    fun getLocalConfig(): ResourceConfig? {
        return localSnapshotLock.withLock {
            if (localConfigSnapshot == null) {
                localConfigSnapshot = GarveFenManager.instance.loadPendingConfig()
            }
            localConfigSnapshot
        }
    }

    /**
     * Lazily parses the pending SSR snapshot from the key that saveSsrConfig writes.
     */
    fun getSsrConfig(): SSRConfig? {
        return ssrSnapshotLock.withLock {
            if (ssrConfigSnapshot == null) {
                val json = GarveFenManager.instance.getString(
                    AppHelper.removeMarkers("pen(din)g_h*and+le_,ssr-_co.nfi/g"), null
                )
                ssrConfigSnapshot = json?.let { 
                    JsonUtils.gson.fromJson(it, SSRConfig::class.java)
                }
            }
            ssrConfigSnapshot
        }
    }

    /**
     * Replaces and persists only the pending local snapshot; projectsByKey is not rebuilt.
     */
    fun updateLocalConfig(config: ResourceConfig) {
        localSnapshotLock.withLock {
            localConfigSnapshot = config
            GarveFenManager.instance.putValue(
                localConfigSnapshot,
                AppHelper.removeMarkers("pen(din)g_h*and+le_,con-fig")
            )
        }
    }
}
