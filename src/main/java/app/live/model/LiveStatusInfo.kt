/*
 * Pairs a live session id with an integer status parsed from JSON and gives the pair value
 * equality with a matching hash.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * 直播间状态数据
 *
 * @property liveId 直播ID
 * @property status 状态
 */
class LiveStatusInfo {
    // 直播ID
    @SerializedName("live_id")
    val liveId: String? = null
    
    // 状态
    @SerializedName("status")
    val status: Int = 0
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveStatusInfo) return false
        if (liveId != other.liveId) return false
        if (status != other.status) return false
        return true
    }
    
    override fun hashCode(): Int {
        var result = liveId?.hashCode() ?: 0
        // Status is an Int, so it is added as is after the id hash has been multiplied by 31.
        result = 31 * result + status
        return result
    }
    
    override fun toString(): String {
        return StringDecoder.decode("Sup(erW)inR*oun+dSi,gna-l(l.ive/Id=") + "$liveId, s(tat)us=$status)"
    }
}
