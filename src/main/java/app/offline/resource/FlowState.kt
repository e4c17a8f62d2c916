package app.offline.resource

import com.alnera.lib.downloader.publish.TaskInfo

/**
 * One update of a project's package download, as the [Observer] of the download task receives it:
 * the loader that waits for the download ([outer]) and the task's published state ([info]; null
 * when the downloader had no task to publish). The flow jobs launched for an update carry it:
 * FlowCollectJob runs the next step of outer's flow, FlowErrorJob and FlowFailJob stop the flow
 * with an error, and CallbackJob, FlowDoneJob and FlowSuccessJob complete outer's callback with
 * the final update, which ends the loader's wait.
 */
class FlowState(
    @JvmField val outer: ResourceLoader,
    @JvmField val info: TaskInfo?
)
