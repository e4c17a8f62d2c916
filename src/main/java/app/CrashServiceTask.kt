package app

import crash.MonitorService
import kotlinx.coroutines.CoroutineScope
import util.AppLoggerBase
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Coroutine body run after the crash monitor starts: the crash files a previous run left in the log
 * directory are logged and removed.
 */
class CrashServiceTask(val monitor: MonitorService, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dir = AppLoggerBase.logDir ?: return
        val files = File(dir).listFiles { file -> file.isFile && file.name.startsWith("crash_") } ?: return
        for (file in files) {
            AppLoggerBase.e("CrashService", file.readText())
            file.delete()
        }
    }
}
