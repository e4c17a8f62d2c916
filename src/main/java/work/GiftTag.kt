@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // wrapInConstraintTrackingWorkerIfNeeded: WorkManager internal

package work

import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.wrapInConstraintTrackingWorkerIfNeeded

/**
 * The database step of a work update (TypefaceResolver.updateWork runs it in one transaction): the
 * new spec is stored with the old spec's state, run attempt count and last enqueue time and the
 * next generation, its tags replace the old ones, and when the work is not running now it is
 * marked unscheduled and its progress is cleared.
 */
class GiftTag(
    private val database: WorkDatabase,
    private val newSpec: WorkSpec,
    private val oldSpec: WorkSpec,
    private val schedulers: List<Scheduler>,
    private val workSpecId: String,
    private val tags: Set<String>,
    private val isEnqueued: Boolean
) : Runnable {
    override fun run() {
        val workSpecDao = database.workSpecDao()
        val workTagDao = database.workTagDao()
        val updated = newSpec.copy(
            state = oldSpec.state,
            runAttemptCount = oldSpec.runAttemptCount,
            lastEnqueueTime = oldSpec.lastEnqueueTime,
            generation = oldSpec.generation + 1
        )
        workSpecDao.updateWorkSpec(wrapInConstraintTrackingWorkerIfNeeded(schedulers, updated))
        workTagDao.deleteByWorkSpecId(workSpecId)
        workTagDao.insertTags(workSpecId, tags)
        if (!isEnqueued) {
            workSpecDao.markWorkSpecScheduled(workSpecId, -1)
            database.workProgressDao().delete(workSpecId)
        }
    }
}
