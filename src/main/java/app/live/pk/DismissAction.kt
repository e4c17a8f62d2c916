/*
 * Dismisses the given PkCountdownDialog whenever it is invoked with a Unit result.
 */
package app.live.pk

class DismissAction(private val host: PkCountdownDialog) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        host.dismiss()
    }
}
