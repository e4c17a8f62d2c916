package app.offline.resource

import app.download3.DownloadScopes
import app.text.AppHelper
import com.alnera.lib.downloader.publish.TaskInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import offline.bridge.JsBridgeUtils
import androidx.lifecycle.Observer as LiveDataObserver

/**
 * Watches the download task of [loadPagesJob] (its LiveData in TaskRegistry.workersLiveData) and
 * acts once the task ends. A SUCCESS reports the download result (ActionFieldWriter: the base
 * fields, error code 0 and the action type) and runs the flow's next step (FlowCollectJob); an
 * ERROR reports the failure with the task's error code and message (FailureFieldWriter) and stops
 * the flow with them (FlowErrorJob); an update without a task stops the flow with "taskInfo is
 * null" (FlowFailJob). Each of the three then completes the loader's callback (FlowSuccessJob,
 * FlowDoneJob, CallbackJob), which ends its wait. Updates of a running task change nothing.
 */
internal class Observer(@JvmField val loadPagesJob: ResourceLoader) : LiveDataObserver<TaskInfo?> {

    /** Set once the task's end has been handled; the LiveData may hand the last update on again. */
    private var ended = false

    override fun onChanged(value: TaskInfo?) {
        if (ended) {
            return
        }
        val state = FlowState(loadPagesJob, value)
        val scope = DownloadScopes.getDownloadScope()
        if (value == null) {
            ended = true
            scope.launch(block = FlowFailJob(state, state, null) as suspend CoroutineScope.() -> Unit)
            scope.launch(block = CallbackJob(state, state, null) as suspend CoroutineScope.() -> Unit)
            return
        }
        when (value.state) {
            "SUCCESS" -> {
                ended = true
                JsBridgeUtils.buildAndSend(AppHelper.removeMarkers("fl_(res)our*ce_+dow,nlo-ad_.res/ult"), ActionFieldWriter(this))
                scope.launch(block = FlowCollectJob(state, null) as suspend CoroutineScope.() -> Unit)
                scope.launch(block = FlowSuccessJob(state, state, null) as suspend CoroutineScope.() -> Unit)
            }
            AppHelper.removeMarkers("ERR(OR") -> {
                ended = true
                val code = value.errorCode.toString()
                val message = value.errorInfo ?: AppHelper.removeMarkers("")
                JsBridgeUtils.buildAndSend(
                    AppHelper.removeMarkers("fl_(res)our*ce_+dow,nlo-ad_.res/ult"),
                    FailureFieldWriter(this, code, message)
                )
                scope.launch(block = FlowErrorJob(state, code, message, null) as suspend CoroutineScope.() -> Unit)
                scope.launch(block = FlowDoneJob(state, state, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
