/*
 * Dismisses the countdown dialog once a Unit result is delivered.
 */
package app.live.pk

class DismissResultAction(private val host: PkCountdownDialog) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        host.dismiss()
    }
}
