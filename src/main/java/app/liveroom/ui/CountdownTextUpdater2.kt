/*
 * Takes a seconds count and shows it after the label in the owner's floating status hint, as
 * "<label> 5s".
 */
package app.liveroom.ui

import kotlin.jvm.internal.Lambda

class CountdownTextUpdater2(
    private val owner: GameMinimizeViewHolder,
    private val label: String
) : Lambda<Unit>(1), (Int) -> Unit {

    override fun invoke(seconds: Int) {
        owner.tvFloatGameStatusHint.text = "$label ${seconds}s"
    }
}
