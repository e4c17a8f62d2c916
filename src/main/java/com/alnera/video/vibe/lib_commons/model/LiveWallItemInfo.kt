/*
 * Live wall list item wrapping a UserInfo. getItemType picks one of three view types, and the live
 * flags read roomType.
 */
package com.alnera.video.vibe.lib_commons.model

import adapter.ListItem

class LiveWallItemInfo(

    /**
     * 是否是Cms的Banner
     */
    var isCmsBanner: Boolean = false,

    var userInfo: UserInfo = UserInfo()
) : ListItem {

    var operationPos: OperationPos? = null
    var tagWidth = 0

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_CMS_BANNER = 1
        const val TYPE_OPERATION_POS = 2
    }


    /**
     * A set operationPos outranks isCmsBanner, so an item with both reports TYPE_OPERATION_POS.
     */
    override fun getItemType(): Int {
        return if (operationPos != null) {
            TYPE_OPERATION_POS
        } else if (isCmsBanner) {
            TYPE_CMS_BANNER
        } else {
            TYPE_NORMAL
        }
    }

    val isGameLive: Boolean
        get() {
            return userInfo.roomType == 1
        }

    /**
     * Value 2 marks party live and 1 game live; any other value matches neither.
     */
    val isPartyLive: Boolean
        get() {
            return userInfo.roomType == 2
        }
}
