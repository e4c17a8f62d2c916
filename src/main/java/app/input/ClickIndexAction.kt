/*
 * Click callback that reports the index it was built with to onClick.
 */
package app.input

class ClickIndexAction(
    private val index: Int,
    private val onClick: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick(index)
    }
}
