/*
 * A function object that, given a CacheDao, asks queryLatest for up to the configured maxRetries
 * entries, or 5 when no config is loaded. StatisticsStorage converts these into request records,
 * the record count and limit are logged, and each record goes to TaskExecutor to be processed
 * separately.
 */
package app.statistics

import app.cache.CacheDao
import app.context.AppRuntime
import app.log.ReportLog
import app.log.TaskExecutor
import app.text.StringDecoder

object BatchUploader : (CacheDao) -> Unit {

    override fun invoke(dao: CacheDao) {
        val runtime = AppRuntime.instance
        val config = runtime.config
        val maxCount = config?.maxRetries ?: 5
        val entries = dao.queryLatest(maxCount)
        val request = StatisticsStorage.convertEntries(entries, false)
        val cfg = runtime.config
        val queryLimit = cfg?.maxRetries ?: 5
        ReportLog.logTime(
            StringDecoder.AppHelper.removeMarkers("che(ckT)hre*adP+ool,Sta-tus. ->/ qu0ery1Lim2it 3cou4nt:5 ") +
                request.size + StringDecoder.AppHelper.removeMarkers("  ") + queryLimit
        )
        for (record in request) {

            // Each record becomes its own task, and processEntry gets the semaphore that
            // TaskExecutor passes in, with the flag false.
            TaskExecutor.execute { semaphore ->
                StatisticsStorage.processEntry(record, semaphore, false)
            }
        }
    }
}
