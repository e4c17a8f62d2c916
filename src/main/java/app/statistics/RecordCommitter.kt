/*
 * Wraps one CacheEntry as a function that inserts it into whichever CacheDao it is invoked with.
 */
package app.statistics

import app.cache.CacheDao
import app.cache.CacheEntry

class RecordCommitter(val record: CacheEntry) : (CacheDao) -> Unit {
    override fun invoke(dao: CacheDao) {
        dao.insert(record)
    }
}
