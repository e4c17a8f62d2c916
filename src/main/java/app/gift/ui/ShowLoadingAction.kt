/*
 * Click action that calls hideEditor on the view, passing true.
 */
package app.gift.ui

class ShowLoadingAction(
    private val viewModel: LiveEditorView
) : () -> Unit {
    override fun invoke() {
        viewModel.hideEditor(true)
    }
}
