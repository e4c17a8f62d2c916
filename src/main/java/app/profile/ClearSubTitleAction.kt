/*
 * Resets the fragment's red-dot text and the given item's subtitle to one decoded value, and sets
 * the item's subtitle color to 0.
 */
package app.profile

import app.text.Kernel
import com.alnera.video.vibe.lib_commons.model.MeItem

internal class ClearSubTitleAction(private val fragment: MeFragment) : (MeItem) -> Unit {
    override fun invoke(item: MeItem) {
        fragment.redDotText = Kernel.decodeStringByRemove("")
        item.subTitleRes = Kernel.decodeStringByRemove("")
        item.subTitleColor = 0
    }
}
