/*
 * Dismisses the fragment with state loss allowed, so calling it after the state is saved does not
 * throw.
 */
package app.obvoro

class DismissFragmentAction(
    private val fragment: MicGiftDialogFragment
) : () -> Unit {

    override fun invoke() {
        this.fragment.dismissAllowingStateLoss()
    }
}
