/*
 * Completion-style callback that drops its key from CallManager.pendingCalls and ignores the
 * throwable.
 */
package app.call12

class RemovePendingCall (private val key: String) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        CallManager.pendingCalls.remove(key)
    }
}
