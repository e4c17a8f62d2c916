/*
 * Queues a CallStateTransferChain, built from the dialog, the value 1, the clicked view and the
 * adapter, on the container's message queue. Nothing is queued when the container is null.
 */
package app.dialog3

import app.call.state.CallStateTransferChain
import app.signin.SignInDayItem

class PostViewAnimation(private val fragment: SignInDialog, private val adapter: SignInDayItem) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val view = value as android.view.View
        fragment.container?.post(CallStateTransferChain(fragment, 1, view, adapter))
    }
}
