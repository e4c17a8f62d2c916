/*
 * A Runnable that moves the in-memory statistics cache into the database. It logs the cache size
 * and, when the list is not empty, inserts the cached entries through
 * StatisticsDataBase.Accessor.runSafely and then clears the list it read.
 */
package app.statistics

import app.log.StatsLog
import app.text.StringDecoder
import com.alnera.lib.statistics.db.StatisticsDataBase

object MemoryCacheSaver : Runnable {

    override fun run() {
        val msg = StringDecoder.AppHelper.removeMarkers("sav(eMe)mor*yCa+che, ->- me.mor/yCa0che1s: ")
        val proceed = StatisticsStorage.getMemoryCache()
        StatsLog.logAdd(msg + proceed.size)
        if (!proceed.isEmpty()) {
            StatisticsDataBase.Accessor.runSafely { db ->
                db.insertAll(StatisticsStorage.getMemoryCache())
            }
            // Clearing comes after the insert call returns, so entries are dropped only once they
            // have been handed to the database.
            proceed.clear()
        }
    }
}
