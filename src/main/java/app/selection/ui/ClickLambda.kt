/*
 * A no-argument function that calls onClick with the one ShortcutItem it holds.
 */
package app.selection.ui

import app.textedit.ShortcutItem
import kotlin.jvm.internal.Lambda

class ClickLambda(
    val onClick: (ShortcutItem) -> Unit,
    val item: ShortcutItem
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick.invoke(item)
    }
}
