/*
 * Callback that sets the held MainActivity's isFirstLoad flag to true.
 */
package app.main

class HostFlagAction(private val host: MainActivity) : () -> Unit {
    override fun invoke() {
        host.isFirstLoad = true
    }
}
