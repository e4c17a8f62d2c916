/*
 * Removes one download by key, optionally with its file, then reports to the callback on the main
 * thread. A registered worker handles its own removal through run(deleteFile). Without a worker,
 * the database rows and the CacheManager entry are deleted here. In both cases the metadata, the
 * registry lists, the worker entry and the per-task LiveData are then cleared.
 */
package app.download3

import app.cache7.CacheManager
import app.download5.DownloadInfoCache
import app.logging.logErrorDownload
import app.text.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class TaskRemover(private val taskId: String, private val deleteFile: Boolean, private val callback: (Boolean) -> Unit){
    /**
     * Task removal
     */
    suspend fun run() {
        val worker:BaseDownloader? = if(TaskRegistry.workers.containsKey(taskId)){
            TaskRegistry.workers[taskId]
        }else{
            null
        }
        if( worker != null){
            worker.run(deleteFile)
        }else {
                // One transaction covers the file lookup and the three deletes; the file path is
                // read from the task row before that row is deleted, which is why this order
                // matters.
                TaskRegistry.database.runInTransaction(Runnable {
                    if (deleteFile) {
                        val dbDownload = TaskRegistry.database.threadDao()
                            .getTask(taskId)
                        if (dbDownload != null) {
                            val file = File(
                                dbDownload.fileDir,
                                dbDownload.fileName
                            )
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                    }
                    TaskRegistry.database.threadDao().deleteAllTasks(taskId)
                    TaskRegistry.database.fileDao().deleteThreads(taskId)
                    TaskRegistry.database.taskDao().deleteResumeData(taskId)
                })
                CacheManager.remove(taskId)
        }
        // Throws IllegalStateException if DownloadInfoCache.database is unset, and the callback is
        // then never called.
        val metadataDatabase = checkNotNull(DownloadInfoCache.database) {
            AppHelper.removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st")
        }
        DownloadInfoCache.infoCache.remove(taskId)
        // A failed metadata delete is only logged, so the registry cleanup and the callback still
        // run.
        try {
            metadataDatabase.configDao().remove(taskId)
        } catch (e: Exception) {
            logErrorDownload(AppHelper.removeMarkers("del(ete) me*tad+ata, by- ta.skK/ey 0err1or,2 ") + e, null)
        }

        // The break after each remove leaves the loop before the iterator advances again, which
        // would otherwise throw ConcurrentModificationException.
        synchronized(TaskRegistry.lock) {
            for (info in TaskRegistry.activeTasks) {
                if (info.key == taskId) {
                    TaskRegistry.activeTasks.remove(info)
                    TaskRegistry.notifyActive()
                    TaskRegistry.adjustConcurrency()
                    break
                }
            }
            for (info in TaskRegistry.completedTasks) {
                if (info.key == taskId) {
                    TaskRegistry.completedTasks.remove(info)
                    TaskRegistry.notifyCompleted()
                    break
                }
            }

            TaskRegistry.workers.remove(taskId)
            // Observers of this key receive null once the task is gone; the LiveData entry itself
            // stays in the map.
            TaskRegistry.workersLiveData[taskId]?.postValue(null)
        }
        // Every run that gets this far reports true.
        withContext(Dispatchers.Main) {
            callback(true)
        }
    }


}
