/*
 * Holds one activity entry read from JSON through Gson's SerializedName keys and gives it value
 * semantics: two entries are equal when content, deeplink and rank all match, and hashCode mixes
 * the same three fields so that equal entries hash alike.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * 活动入口信息
 */
class ActivityEntry() {
    
    // 内容文本
    @SerializedName("content")
    val content: String? = StringDecoder.decode("")
    
    // 跳转链接
    @SerializedName("deeplink")
    var deeplink: String? = StringDecoder.decode("")
    
    // 排名
    @SerializedName("rank")
    var rank: Int = 0
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityEntry) return false
        
        if (content != other.content) return false
        if (deeplink != other.deeplink) return false
        if (rank != other.rank) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // A null string contributes 0, and each later field is folded in as 31 * result +
        // fieldHash.
        var result = content?.hashCode() ?: 0
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + rank
        return result
    }
    
    override fun toString(): String {
        return StringDecoder.decode("Act(ivi)tyE*ntr+anc,eIn-fo(.con/ten0t=") + "$content, d(eep)lin*k=$deeplink, r(ank)=$rank)"
    }
}
