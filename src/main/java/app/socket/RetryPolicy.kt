package app.socket

import kotlin.coroutines.Continuation

/**
 * The reconnect schedule shared by every [WebSocketConnection] (one object, not one per
 * connection). connectWithRetry counts the attempts of a round in [retryCount], sets [retryDelay]
 * before each wait (baseDelay * 2^retryCount for the first 8 retries when [backoffEnabled], else a
 * fixed 8 minutes), parks in [waiter] until the delay ends, and calls [reset] when the round ends.
 *
 * [baseDelay] and [backoffEnabled] are what the caller's own comment describes ("with baseDelay
 * 1000 ms, counts 0..7 give 1000..128000 ms"); nothing in the tree sets them otherwise.
 */
object RetryPolicy {
    /** Retries made so far in the current round. */
    @JvmField
    var retryCount: Int = 0

    /** The wait before the next attempt, in ms; 0 before the first retry of a round. */
    @JvmField
    var retryDelay: Long = 0L

    /** The first backoff delay, in ms. */
    @JvmField
    var baseDelay: Long = 1000L

    /** Whether the delay doubles per retry; without it every retry waits 8 minutes. */
    @JvmField
    var backoffEnabled: Boolean = true

    /** The coroutine waiting out [retryDelay]; null when no retry is waiting. */
    @JvmField
    var waiter: Continuation<Unit>? = null

    /** Starts the next round afresh: no retries counted, no delay, nobody waiting. */
    fun reset() {
        retryCount = 0
        retryDelay = 0L
        waiter = null
    }
}
