/*
 * Predicate that matches wall items whose itemType is 0.
 */
package app.live.tabs

import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo

internal object NormalItemFilter : (LiveWallItemInfo) -> Boolean {
    override fun invoke(item: LiveWallItemInfo): Boolean = item.itemType == 0
}
