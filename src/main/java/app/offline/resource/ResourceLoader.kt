@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.offline.resource

import android.os.Handler
import android.os.Looper
import app.download.DownloadTasks
import app.download3.TaskLiveData
import app.download3.TaskRegistry
import app.download6.DownloadLauncher
import app.download6.DownloadRequest
import app.download6.HttpDownloadParam
import app.lazy.MediaUtils
import app.text.AppHelper
import com.alnera.lib.offline_resource.model.Project
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.SafeContinuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The download of one project's package for the fetch step of its sync ([flow], CheckUpdateStep;
 * its reports call it FetchResourceFlow). The package comes from diffUrl when the project has one
 * (a patch), otherwise from fullUrl, and is saved as [target], the file the step found missing
 * under the path ResourceSyncFlow opens. [load]
 * starts (or restarts) the download through the app's downloader, watches the task with an
 * [Observer] and waits on [callback] until the observer has seen the task end; the observer's jobs
 * report the result and move the flow on or stop it.
 */
class ResourceLoader(@JvmField val flow: CheckUpdateStep, private val target: File) {

    /** The project being synced; its actionType is reported with the download result. */
    val actionInfo: Project = flow.steps.project
    val tagId: String = actionInfo.id ?: AppHelper.removeMarkers("")
    val isPatch: Boolean = !actionInfo.diffUrl.isNullOrEmpty()

    /** The request for the package; its url is reported as the page. */
    val page: DownloadRequest =
        DownloadRequest((if (isPatch) actionInfo.diffUrl else actionInfo.fullUrl) ?: AppHelper.removeMarkers(""))
    val type: String = MediaUtils.getResourceType(actionInfo.type)
    val subType: String = actionInfo.subType.toString()

    /** Completed by the observer's jobs with the task's last update. */
    @JvmField
    val callback = CompletableDeferred<FlowState>()

    /**
     * The compiled form of the suspending download: state 0 starts the task and waits on
     * [callback]; state 1 is the resume once it is completed, which stops watching the task.
     * [completion] is the caller's continuation, or on a resume this loader's SuspendStateMachine.
     */
    fun load(completion: Continuation<Any?>): Any? {
        val machine: SuspendStateMachine
        if (completion is SuspendStateMachine && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label -= Int.MIN_VALUE
            machine = completion
        } else {
            machine = SuspendStateMachine(this, completion)
        }
        val last: Any?
        when (machine.label) {
            0 -> {
                machine.owner = this
                machine.tag = tagId
                machine.page = page.url
                machine.type = type
                machine.subType = subType
                machine.actionInfo = page
                machine.fromPage = AppHelper.removeMarkers(if (isPatch) "pat(ch" else "ful(l")
                target.parentFile?.mkdirs()
                val key = DownloadTasks.add(page)
                // Updates are posted only to keys that have an entry, so it is made before the task starts.
                val updates = synchronized(TaskRegistry.lock) { TaskRegistry.workersLiveData.getOrPut(key) { TaskLiveData(key) } }
                val known = synchronized(TaskRegistry.lock) { TaskRegistry.workers.containsKey(key) }
                if (known) {
                    DownloadLauncher.startTask(key, flow.diff)
                } else {
                    DownloadLauncher.createTask(
                        HttpDownloadParam(page, target.parentFile, target.name, actionInfo.id, null),
                        flow.diff
                    )
                }
                // An update posted before the observer is added is still handed to it, as the
                // LiveData's latest value.
                val observer = ObjectRef<Observer>()
                observer.element = Observer(this)
                machine.clock = observer
                machine.result = key
                mainHandler.post { updates.observeForever(observer.element) }
                machine.label = 1
                val waiting = SafeContinuation(machine.intercepted())
                callback.invokeOnCompletion { cause -> waiting.resumeWith(completedState(cause)) }
                val state = waiting.getOrThrow()
                if (state === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                last = state
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                last = (machine.resumeValue as Result<Any?>).getOrThrow()
            }
            else -> throw IllegalStateException(
                AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")
            )
        }
        // The task has ended: stop watching it; its TaskLiveData drops its entry once nothing
        // observes it.
        @Suppress("UNCHECKED_CAST")
        val observer = (machine.clock as ObjectRef<Observer>).element
        val key = machine.result as String
        mainHandler.post {
            TaskRegistry.workersLiveData[key]?.removeObserver(observer)
        }
        return last
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun completedState(cause: Throwable?): Result<Any?> =
        if (cause == null) Result.success(callback.getCompleted()) else Result.failure(cause)

    private companion object {
        /** LiveData is observed and released on the main thread. */
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
