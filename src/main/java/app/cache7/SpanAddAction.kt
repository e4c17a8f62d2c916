/*
 * Routes a span to the SpanCache for its key. The cache is created on first use and registered
 * with CacheManager.sizeListener; the span is then logged and added.
 */
package app.cache7

import app.socket.MessageLogFilter
import app.text.AppHelper

object SpanAddAction : (CacheSpan) -> Unit {
    override fun invoke(span: CacheSpan) {
        // The get-or-create runs under the entries lock so that two threads cannot create two
        // caches for one key; addSpan runs after that lock is released and synchronizes on the
        // SpanCache itself.
        CacheManager.entries.let { entries ->
            val spanCache = synchronized(entries) {
                entries.getOrPut(span.key) {
                    SpanCache(
                        key = span.key,
                        directory = CacheManager.config.cacheDir,
                        maxSize = CacheManager.config.maxTaskCacheSize,
                        database = CacheManager.database
                    ).apply {
                        addListener(CacheManager.sizeListener)
                    }
                }
            }
            MessageLogFilter.logD(
                StringBuilder().apply {
                    append(AppHelper.removeMarkers("Cac(heM)ana*ger+->i,nit-ial.ize/ ca0che1Spa2n k3ey="))
                    append(span.key)
                    append(AppHelper.removeMarkers("  t(ype)="))
                    append(span.type)
                }.toString()
            )
            spanCache.addSpan(span)
        }
    }
}
