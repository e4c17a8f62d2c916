/*
 * Holds two lazily built coroutine scopes for download work: one on the IO dispatcher, returned by
 * getDownloadScope, and one on a single dedicated thread. Both scopes add appScope and an
 * ExceptionHandler. That handler reports uncaught coroutine failures as download events, tagged
 * with a label for each scope.
 */
package app.download3

import app.download5.DownloadConfig
import app.obvoro.DownloadUtils
import jobs.AlbumLifecycleObserver
import app.text.AppHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object DownloadScopes {


    /**
     * Built once when the object is initialized and added to the context of both scopes below, so
     * they share it.
     */
    private val appScope = AlbumLifecycleObserver.newContext()

    /**
     * Renames the JVM getter of this delegated property so it cannot clash with the
     * getDownloadScope() function below.
     */
    @get:JvmName("downloadScopeLazy")
    private val downloadScope by lazy {
        CoroutineScope(Dispatchers.IO + CoroutineName(
                AppHelper.removeMarkers("dow(nlo)ad_*io_+thr,ead-_di.spa/tch0er")) +
                appScope + ExceptionHandler(AppHelper.removeMarkers("run(Sco)pe")))
    }
    /**
     * Runs on a single-thread executor from DownloadThreadFactory, so every coroutine here shares
     * that one thread, and their code between suspension points never overlaps.
     */
    val executorScope by lazy {
        CoroutineScope(Executors.newSingleThreadExecutor(DownloadThreadFactory.instance).asCoroutineDispatcher() + appScope +
                ExceptionHandler(AppHelper.removeMarkers("btS(cop)e")))
    }

    /**
     * Here taskId holds the label each scope passes in, not a download key, so the report shows
     * which scope failed.
     */
    private class ExceptionHandler(val taskId:String):AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // When DownloadUtils.shouldSkipReport() is true, only the report is skipped; the debug
            // rethrow below still applies.
            if (!DownloadUtils.shouldSkipReport()){
                val e =  DownloadUtils.createDownloadEvent(
                        AppHelper.removeMarkers("cor(out)ine"),
                exception)
                e.put(AppHelper.removeMarkers("ite(m_t)ype"), taskId)
                e.send()
            }
            if (DownloadConfig.debugMode) {
                throw exception
            }
        }
    }

    fun getDownloadScope(): CoroutineScope {
        return downloadScope
    }

}
