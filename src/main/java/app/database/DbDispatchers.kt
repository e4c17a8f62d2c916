package app.database

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The coroutine dispatchers database queries run on: the database's query executor, one
 * dispatcher per database, kept in the database's backing field map.
 */
object DbDispatchers {
    @JvmStatic
    fun queryContext(db: RoomDatabase): CoroutineDispatcher =
        db.backingFieldMap.getOrPut("QueryDispatcher") {
            db.queryExecutor.asCoroutineDispatcher()
        } as CoroutineDispatcher

    /** The dispatcher of a query that can be cancelled; the same query executor. */
    @JvmStatic
    fun cancellableQueryContext(db: RoomDatabase): CoroutineDispatcher = queryContext(db)
}
