/*
 * A no-argument callback that writes the fixed value into targetHolder.
 */
package app.visibility

import app.holder.ValueHolder

class SetVisibleAction(
    val targetHolder: ValueHolder<Boolean>,
    val value: Boolean
) : () -> Unit {
    override fun invoke() {
        targetHolder.value = value
    }
}
