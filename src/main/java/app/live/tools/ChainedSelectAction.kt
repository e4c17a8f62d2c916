/*
 * Wraps a selection callback so each chosen MicState is handled, then confirmed.
 */
package app.live.tools

class ChainedSelectAction(
    private val onConfirm: () -> Unit,
    private val onSelect: (MicState) -> Unit,
) : (MicState) -> Unit {
    override fun invoke(item: MicState) {
        onSelect.invoke(item)
        onConfirm.invoke()
    }
}
