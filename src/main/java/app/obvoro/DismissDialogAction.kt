/*
 * No-argument action that dismisses the gift dialog, allowing state loss.
 */
package app.obvoro

class DismissDialogAction(private val dialog: GiftDialogFragment) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
