package processing

import kotlinx.coroutines.Job

/**
 * What DispatchRunnable2 kind 2 works on (the prepare step logged under VideoUploadController),
 * worked out from that step: a busy flag, which the step clears, and the current session, whose
 * worker the step cancels when there is one.
 */
class ProcessingController {

    /** Whether processing is under way. */
    @Volatile
    var busy = false

    /** The current session; null when none is running. */
    var session: Session? = null

    /** One processing run and the job doing its work (null until that job is started). */
    class Session {
        var worker: Job? = null
    }
}
