/*
 * Wraps one follow-list row, where type picks normal, suggestion title, suggested user, empty or
 * loading; the room checks compare userInfo roomType with 0, 1 or 2 and return false when userInfo
 * is null.
 */
package com.alnera.video.vibe.lib_commons.model.followtab

import com.alnera.video.vibe.lib_commons.model.UserInfo

class FollowItemInfo(
    var type: Int = 0,//0-normal, 1-suggest title, 2-suggest user
    var userInfo: UserInfo? = null
) {
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_MAY_LIKE_TITLE = 1
        const val TYPE_MAY_LIKE = 2
        const val TYPE_EMPTY = 4
        const val TYPE_LOADING = 5
    }

    fun isShowLive(): Boolean {
        return userInfo?.roomType == 0
    }

    fun isGameLive(): Boolean {
        return userInfo?.roomType == 1
    }

    fun isPartyLive(): Boolean {
        return userInfo?.roomType == 2
    }

    /**
     * Unlisted codes such as 3 also count as clickable.
     */
    fun canClick(): Boolean {
        return type != TYPE_MAY_LIKE_TITLE && type != TYPE_LOADING && type != TYPE_EMPTY
    }
}
