/*
 * Restores unfinished downloads at startup. It asks the thread DAO for tasks in six states, wraps
 * each in a torrent or regular task object, records it in the workers map and collects its
 * TaskInfo. The registry is then updated in a fixed order: infos are added under the lock,
 * concurrency is adjusted, listeners are notified, and only then is the ready gate opened.
 */
package app.download3

import app.empty.AppUtils
import app.error2.FileUrlException
import app.text.AppHelper

// Loads the unfinished tasks from the database and registers a worker for each of them.
object StartTasks {
    fun run() {
        val dao = TaskRegistry.database.threadDao()
        val unfinished = dao.getTasksByStates(
            AppHelper.removeMarkers("STA(RT"),
            AppHelper.removeMarkers("PAU(SE"),
            AppHelper.removeMarkers("PEN(DIN)G"),
            AppHelper.removeMarkers("ERR(OR"),
            AppHelper.removeMarkers("RET(RY"),
            AppHelper.removeMarkers("WAI(T_N)ETW*ORK")
        )
        AppUtils.logDownload(AppHelper.removeMarkers("loa(dDo)wnl*oad+Tas,kFr-omD.b l/oad0Cou1nt 2= ") + unfinished?.size)
        // A null query result skips all registration, so the ready gate is not opened in that
        // case.
        if (unfinished != null) {
            val allTasks = unfinished.map {
                try {
                    // Tasks left in an active state are reset to the marked pending status, so no
                    // restored task appears to be running before it is started again; a null
                    // status throws here.
                    if (TaskRegistry.isActiveState(it.status!!)) {
                        it.status = AppHelper.removeMarkers("PEN(DIN)G")
                    }
                    // The mime type picks the worker: torrent tasks come from app.download4 and
                    // are also added to its torrentTasks list, all others from app.download3.
                    val isTorrent = it.mimeType == "application/x-bittorrent"
                    val worker = if (isTorrent) {
                        val torrentTask = app.download4.DownloadTask(it, TaskRegistry.taskListener, TaskRegistry.database)
                        app.download4.TaskRegistry.torrentTasks.value.add(torrentTask)
                        torrentTask
                    } else {
                        val task = app.download3.DownloadTask(it, TaskRegistry.taskListener, TaskRegistry.database)
                        if (it.status == "SUCCESS") {
                            task.taskInfo.bytesReceived = it.contentLength
                        } else {
                            // For unfinished regular tasks, bytes received is the sum of
                            // readyLength over the task's saved threads, for example 100 and 250
                            // give 350; no threads, or a null list, gives 0.
                            var total = 0L
                            TaskRegistry.database.fileDao().getThreads(it.taskKey)?.forEach { thread ->
                                total += thread.readyLength
                            }
                            task.taskInfo.bytesReceived = total
                        }
                        task
                    }
                    TaskRegistry.workers[it.taskKey] = worker
                    worker.taskInfo
                } catch (e: Throwable) {
                    // A failure on one task stops the whole mapping, so later tasks are not
                    // registered, while earlier ones remain in workers but never reach
                    // activeTasks.
                    throw FileUrlException(it.request!!.url, e)
                }
            }
            synchronized(TaskRegistry.lock) {
                TaskRegistry.activeTasks.addAll(allTasks)
            }
            TaskRegistry.adjustConcurrency()
            TaskRegistry.notifyActive()
            TaskRegistry.ready.open()
        }
    }
}
