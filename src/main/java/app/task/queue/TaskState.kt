package app.task.queue

/**
 * The state of a queued task. TaskRecord touches INIT when it is built; INIT is the only state
 * any caller names.
 */
enum class TaskState {
    INIT,
}
