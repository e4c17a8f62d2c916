/*
 * List item for a party wall whose adapter view type is the mutable type field, one of the
 * companion constants.
 */
package com.alnera.video.vibe.lib_commons.model

import adapter.ListItem

class PartyWallItemInfo(
    var type: Int = TYPE_NORMAL, var userInfo: UserInfo? = null,
    var bannerData: MutableList<CmsBannerInfo>? = null,
) : ListItem {
    var tagWidth = 0
    override fun getItemType(): Int {
        return type
    }

    /**
     * True for normal and may-like entries; banners, empty placeholders and the may-like title
     * give false.
     */
    fun isPartyType(): Boolean {
        return type == TYPE_NORMAL || type == TYPE_MAY_LIKE
    }

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_CMS_BANNER = 1
        const val TYPE_EMPTY = 2
        const val TYPE_MAY_LIKE = 3
        const val TYPE_MAY_LIKE_TITLE = 4
    }
}
