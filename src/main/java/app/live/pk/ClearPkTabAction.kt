/*
 * Dismisses the shared PkTabFragment, if any, then clears its static reference.
 */
package app.live.pk

object ClearPkTabAction : () -> Unit {

    override fun invoke() {
        PkTabFragment.instance?.dismiss()
        PkTabFragment.instance = null
    }
}
