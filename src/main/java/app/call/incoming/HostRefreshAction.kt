/*
 * Action that calls onHangupLoading on the CallFragment it was built with each time it is invoked.
 */
package app.call.incoming

class HostRefreshAction(val host: CallFragment) : () -> Unit {
    override fun invoke() {
        host.onHangupLoading()
    }
}
