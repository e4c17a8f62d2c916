package app.reporting

import app.sender.SenderCompat

/**
 * The retry policy app.sender.CrashFileSender falls back to when the configured policy class can't
 * be created. As acra's DefaultRetryPolicy: the file is sent again only when there were senders and
 * every one of them failed; if any sender delivered it, the task counts as done.
 */
class DefaultTaskPolicy : TaskPolicy {
    override fun shouldRetry(senders: List<SenderCompat>, fails: List<TaskPolicy.Failure>): Boolean {
        return senders.size == fails.size && senders.isNotEmpty()
    }
}
