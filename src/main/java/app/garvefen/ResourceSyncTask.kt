/*
 * Starts a download-and-register flow for one offline project, after guards that may end the task
 * early. Without network, or for a non-sub-package project of type 6 or 7 whose customId has
 * endpointCache entries, it either marks the project completed (with forceUpdate) or dispatches an
 * error. A project id already in OfflineManager.pendingTasks is not started again; in diff mode
 * its download may be restarted instead. Otherwise the id is marked pending, a ResourceFlow runs
 * its steps, and the listener clears the mark and, once nothing is pending, launches queued
 * deletions or the periodic cleanup.
 */
package app.garvefen

import app.cleanup.PeriodicResourceTask
import app.device5.NetworkUtil2
import app.download.DownloadTasks
import app.download3.DownloadScopes
import app.download3.TaskRegistry
import app.download6.DownloadLauncher
import app.download6.DownloadRequest
import app.fileutil.LogFacade
import app.locator.OfflineManager
import app.locator.ProjectErrorEvent
import app.locator.ProjectProgressEvent
import app.offline.GarveFenManager
import app.offline.resource.CheckUpdateStep
import app.offline.resource.DownloadResourceStep
import app.offline.resource.MainPackageStep
import app.offline.resource.ProjectRegisterStep
import app.offline.resource.ResourceSyncFlow
import app.offlinestate.DownloadState
import app.text.removeMarkers as unmask
import com.alnera.lib.downloader.publish.TaskInfo
import com.alnera.lib.offline_resource.flow.ResourceFlow
import com.alnera.lib.offline_resource.model.Project
import com.alnera.lib.offline_resource.model.getUTime
import kotlinx.coroutines.launch

class ResourceSyncTask(
    private val project: Project,
    private val diff: Boolean,
    private val forceUpdate: Boolean
) : SuspendTask {
    override suspend fun execute() {
        if(!NetworkUtil2.isNetworkAvailable(OfflineManager.context)){
            if(forceUpdate){
                // With forceUpdate, callers get a completion instead of an error, here and in the
                // later guards.
                OfflineManager.cacheStore.notifyCompleted(project)
            } else {
                val exception = IllegalStateException("no (net".unmask())
                OfflineManager.cacheStore.dispatch(project, true, ProjectErrorEvent(project, exception))
            }
            LogFacade.w(TAG_SYNCER, "8fe854" + project.id)
            return
        }
        // A non-diff sync while sendAnalytics is set only records the id in projectUrls, as both
        // key and value, and downloads nothing.
        if(!diff && OfflineManager.sendAnalytics){
            project.id?.let {
                OfflineManager.projectUrls[it] = it
            }
            LogFacade.w(TAG_SYNCER,"03b992d88" + project.id)
            return
        }
        // types 6..7 that are not sub-packages are skipped while their custom id has entries
        if(project.type in 6..7 && project.extend?.isSubPackage == 0 &&
            OfflineManager.endpointCache[project.extend?.customId]?.isNotEmpty() == true){
            if(forceUpdate){
                OfflineManager.cacheStore.notifyCompleted(project)
            } else {
                val exception = IllegalStateException("res(our)ce *is +usi,ng".unmask())
                OfflineManager.cacheStore.dispatch(project, true, ProjectErrorEvent(project, exception))
            }
            LogFacade.w(TAG_SYNCER,"45e386" + project.id)
            return
        }
        val pendingTasks = OfflineManager.pendingTasks
        if(pendingTasks.contains(project.id ?: "".unmask())){
            if(diff){
                // diffUrl is used when present; a null or empty diffUrl falls back to fullUrl.
                val url = if(project.diffUrl.isNullOrEmpty()) project.fullUrl else project.diffUrl
                val request = DownloadRequest(url ?: "".unmask())
                val taskId = DownloadTasks.add(request)
                val onTaskInfo: (TaskInfo?) -> Unit = { data ->
                    LogFacade.i(TAG_SYNCER, "c209f1dc" + project.id + "a543f71" + request.url + "e5f0ed" + data?.state)
                    if(data != null && data.state != "SUCCESS" && data.state != "START"){
                        DownloadLauncher.startTask(taskId, true)
                    }
                }
                DownloadLauncher.checkConfigured()
                // The state check runs later on the download scope, so execute returns without
                // waiting for it.
                DownloadScopes.getDownloadScope().launch {
                    onTaskInfo(TaskRegistry.getTaskInfo(taskId))
                }
            }
            LogFacade.w(TAG_SYNCER,"2a4141f" + project.id)
            return
        }
        // The id stays pending until onProjectStart or onProjectError removes it; until then,
        // later syncs of this project stop at the duplicate check above.
        pendingTasks.add(project.id ?: "".unmask())
        LogFacade.i(TAG_SYNCER, "a1f0919f359" + getUTime(project) + "b97faaef" + diff + "cd0bead8b7" + forceUpdate)
        val context = ResourceFlow(project)
        context.listener =  object : ResourceFlow.FlowListener {
            override fun onProjectStart(project: Project) {
                // Reports full progress (END, 1f) before the project is dropped from the local
                // config and marked completed.
                context.listener?.onProgress(context.project, DownloadState.END, 1f)
                OfflineManager.configRepository.removeLocalProject(project)
                pendingTasks.remove(project.id ?: "".unmask())
                OfflineManager.cacheStore.notifyCompleted(project)
                deleteIfIdle(this@ResourceSyncTask, pendingTasks)
            }
            override fun onProjectError(project: Project, exception: Exception) {
                OfflineManager.configRepository.removeLocalProject(project)
                pendingTasks.remove(project.id ?: "".unmask())
                if(forceUpdate){
                    OfflineManager.cacheStore.notifyCompleted(project)
                } else {
                    OfflineManager.cacheStore.dispatch(project, true, ProjectErrorEvent(project, exception))
                }
                deleteIfIdle(this@ResourceSyncTask, pendingTasks)
            }

            override fun onProgress(project: Project, state: DownloadState?, progress: Float) {
                OfflineManager.cacheStore.dispatch(project, false, ProjectProgressEvent(project, state, progress))
            }
        }
        context.steps.add(DownloadResourceStep(context,forceUpdate))
        context.steps.add(CheckUpdateStep(context,diff))
        context.steps.add(ResourceSyncFlow(context))
        context.steps.add(ProjectRegisterStep(context))
        context.steps.add(MainPackageStep(context))
        if (context.steps.size == 0) {
            LogFacade.w(ResourceFlow.TAG, "1d0ce")
        } else {
            // The order of these adds sets each step's index in context.steps, and stepIndex is
            // reset to 0 before runSteps.
            context.stepIndex = 0
            context.runSteps()
        }
    }

    companion object {
        const val TAG_SYNCER = "939d47188"

        // Runs at most once every three days.
        fun clearIfExpired() {
            val currentMills = System.currentTimeMillis()
            val lastMillis = GarveFenManager.instance.getLong("las(t_c)lea*r_t+ime".unmask(),0)
            // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, which fits in Int. A missing timestamp
            // reads as 0, so the first call always launches the task. The new time is stored
            // before launching, so an immediate second call does nothing.
            if((currentMills - lastMillis) > 3 * 24 * 60 * 60 * 1000){
                GarveFenManager.instance.putValue(currentMills,"las(t_c)lea*r_t+ime".unmask())
                TaskLauncher.launchTask(PeriodicResourceTask())
            }
        }

        /**
         * Both flow callbacks call this, and it acts only when no sync remains pending.
         */
        fun deleteIfIdle(task: ResourceSyncTask, pendingTasks: MutableList<String>) {
            if(pendingTasks.size == 0){
                // A deletes list in the local config, even an empty one, goes to
                // DeleteResourcesTask with a ReloadCallback for this task; without one,
                // clearIfExpired runs instead.
                OfflineManager.configRepository.getLocalConfig()?.deletes?.let {
                    TaskLauncher.launchTask(DeleteResourcesTask(
                        it, ReloadCallback(task), "2".unmask()
                    ))
                } ?: run{
                    ResourceSyncTask.clearIfExpired()
                }
            }
        }
    }
}
