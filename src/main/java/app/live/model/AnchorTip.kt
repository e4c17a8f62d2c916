/*
 * Pairs an anchor uid with a show count parsed from JSON; instances compare and hash by both
 * fields, which are read-only after construction.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * 主播展示次数数据
 */
class AnchorTip {
    
    // 主播uid
    @SerializedName("anchor_uid")
    val anchorUid: String? = null
    
    // 展示次数
    @SerializedName("show_times")
    val showTimes: Int = 0
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnchorTip) return false
        
        if (anchorUid != other.anchorUid) return false
        if (showTimes != other.showTimes) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // A null uid hashes as 0, so two tips with null uids and equal showTimes are equal and
        // share a hash.
        var result = anchorUid?.hashCode() ?: 0
        result = 31 * result + showTimes
        return result
    }
    
    override fun toString(): String {
        return StringDecoder.decode("Anc(hor)Mic*Tip+s(u,id=") + "$anchorUid, s(how)Tim*es=$showTimes)"
    }
}
