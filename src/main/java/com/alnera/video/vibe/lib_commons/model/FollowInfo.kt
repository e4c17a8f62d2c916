/*
 * Follow relationship for a user. Two instances compare equal by uid alone, and the data can be
 * copied into a FollowDBInfo for storage.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

open class FollowInfo : UserProperties() {
    /** Relationship */
    @SerializedName("link_status")
    var relationship: String? = null
        get() = field ?: AppHelper.removeMarkers("")

    /** Rank time */
    @SerializedName("rank_time")
    var rankTime: Int? = 0
        get() = field ?: 0

    /**
     * Objects of different runtime classes are never equal, even when they share a uid. hashCode
     * uses only uid to match this rule.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        javaClass != other?.javaClass ->
            false
        uid != (other as FollowInfo).uid -> false
        else -> true
    }

    override fun hashCode() = uid.hashCode()

    fun isFollowEachOther() = relationship == "<>"

    /**
     * Copies the values through the getters, so a null rankTime is stored as 0.
     */
    fun toDBInfo() = FollowDBInfo().apply {
        uid = this@FollowInfo.uid
        relationship = this@FollowInfo.relationship
        rankTime = this@FollowInfo.rankTime
    }
}
