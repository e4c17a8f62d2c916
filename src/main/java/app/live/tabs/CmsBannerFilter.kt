/*
 * Predicate that matches wall items flagged as CMS banners.
 */
package app.live.tabs

import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo

internal object CmsBannerFilter : (LiveWallItemInfo) -> Boolean {
    override fun invoke(item: LiveWallItemInfo): Boolean = item.isCmsBanner
}
