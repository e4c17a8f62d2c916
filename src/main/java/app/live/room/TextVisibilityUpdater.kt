/*
 * Each call hides both the fans view and the likes view of the owning AnchorCard.
 */
package app.live.room

import app.ui10.hide
import kotlin.jvm.internal.Lambda

class TextVisibilityUpdater(private val owner: AnchorCard) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        hide(owner.fansView)
        hide(owner.likesView)
    }
}
