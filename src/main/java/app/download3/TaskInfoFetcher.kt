/*
 * Fetches one task's TaskInfo, preferring the live worker over the database row, and passes it, or
 * null, to the callback on Main.
 */
package app.download3

import com.alnera.lib.downloader.publish.TaskInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TaskInfoFetcher(private val taskId: String, val callback: (TaskInfo?) -> Unit) {
    suspend fun run() {
        val info = TaskRegistry.workers[taskId]?.getTaskInfo()?:TaskRegistry.database.threadDao().getTask(taskId)?.let {
            TaskInfo.TaskInfoFactory.create(it)
        }
        withContext(Dispatchers.Main) {
            callback(info)
        }
    }
}
