/*
 * Holds the avatar and coin count shown on an anchor page tab, read from JSON by Gson key names,
 * with equals and hashCode both built from exactly these two fields so that the two stay
 * consistent.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * 主播页tab信息
 */
class AnchorTabInfo() {
    
    // 用户头像
    @SerializedName("avatar")
    val avatar: String? = StringDecoder.decode("")
    
    // 展示币数
    @SerializedName("display_coins")
    val displayCoins: Int = 0
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnchorTabInfo) return false
        
        if (avatar != other.avatar) return false
        if (displayCoins != other.displayCoins) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = avatar?.hashCode() ?: 0
        // The avatar is folded in first, then displayCoins, and a null avatar counts as 0.
        result = 31 * result + displayCoins
        return result
    }
    
    override fun toString(): String {
        return StringDecoder.decode("Anc(hor)Tab*Inf+o(a,vat-arU.rl=") + "$avatar, d(isp)lay*Coi+ns=$displayCoins)"
    }
}
