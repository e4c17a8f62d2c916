package app.reporting

import app.sender.SenderCompat
import org.acra.sender.FileSenderException

/**
 * The crash file senders' retry policy, the forked reporter's counterpart of acra's RetryPolicy for
 * file senders: once some senders failed to send a crash file, it decides whether the file is kept
 * and sent again. Worked out from app.sender.CrashFileSender, which asks it after every send.
 */
interface TaskPolicy {
    /** True when the file is to be sent again; [fails] holds each sender that failed. */
    fun shouldRetry(senders: List<SenderCompat>, fails: List<Failure>): Boolean

    /** One sender that failed to send the file, with the exception it threw. */
    class Failure(val sender: SenderCompat, val exception: FileSenderException)
}
