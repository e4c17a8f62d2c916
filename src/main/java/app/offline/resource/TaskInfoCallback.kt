/*
 * Bridges a nullable-TaskInfo callback to a coroutine by resuming the continuation with that
 * value, null included.
 */
package app.offline.resource

import com.alnera.lib.downloader.publish.TaskInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TaskInfoCallback(val continuation: Continuation<TaskInfo?>) : (TaskInfo?) -> Unit {
    override fun invoke(info: TaskInfo?) {
        continuation.resume(info)
    }
}
