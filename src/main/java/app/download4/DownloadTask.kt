/*
 * Represents a torrent download on top of TaskStatementBase, backed by a DownloadInfo that it
 * mutates and saves. Pause, cancel and stop each only record a new status asynchronously, and run
 * clears resume data, writes the task again and can delete the existing file.
 */
package app.download4

import app.download.db.DownloadInfo
import app.download3.DownloadScopes
import app.download3.TaskRegistry.TaskUpdateListener
import app.fileutil.FileUtils
import app.service5.AppServices
import app.text.AppHelper
import com.alnera.lib.downloader.db.DownloadDatabase
import com.alnera.lib.downloader.publish.TaskInfo
import kotlinx.coroutines.launch
import java.io.File

class DownloadTask(
    private val info: DownloadInfo,
    listener: TaskUpdateListener,
    database: DownloadDatabase
) : TaskStatementBase(listener, database) {
    private val taskInfo = TaskInfo.TaskInfoFactory.create(info)
    override fun getTaskInfo(): TaskInfo = taskInfo
    override fun getTaskName(): String? = info.status

    /**
     * Runs on the executor scope, so callers return before the change is saved; it stamps
     * startTime for START or SUCCESS, clears the error fields, saves, then notifies the listener
     * with the shared taskInfo.
     */
    private fun updateStatus(status: String) {
        DownloadScopes.executorScope.launch {
            if (status == "START" || status == "SUCCESS") {
                info.startTime = System.currentTimeMillis()
            }
            info.errorMessage = null
            info.errorCode = 0
            info.status = status
            taskInfo.errorInfo = null
            taskInfo.state = status
            saveTask(info)
            listener.onUpdate(taskInfo)
        }
    }

    override fun pause() {
        updateStatus(AppHelper.removeMarkers("PAU(SE"))
    }

    override fun cancel() {
        updateStatus(AppHelper.removeMarkers("PEN(DIN)G"))
    }

    override fun stop() {
        updateStatus(AppHelper.removeMarkers("STA(RT"))
    }

    /**
     * Resume data is deleted before the task is reinserted; with deleteIfNeed, an existing file at
     * fileDir/fileName is cleared through FileUtils.
     */
    override suspend fun run(deleteIfNeed: Boolean) {
        val db = this.database
        db.taskDao().deleteResumeData(info.taskKey)
        db.threadDao().insertTaskAndDeleteOldCursor(info)
        if (deleteIfNeed) {
            val file = File(info.fileDir, info.fileName)
            if (file.exists()) FileUtils.clearCachedFile(AppServices.context(), file)
        }
    }
}
