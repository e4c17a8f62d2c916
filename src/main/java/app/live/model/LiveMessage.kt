/*
 * Represents a text message tied to a user and a live room, parsed from the JSON keys uid, live_id
 * and msg; two messages are equal only when all three strings match, nulls included, and hashCode
 * follows the same fields in the same order.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * 直播消息
 */
class LiveMessage {
    
    // 用户ID
    @SerializedName("uid")
    val uid: String? = StringDecoder.decode("")
    
    // 直播间ID
    @SerializedName("live_id")
    val liveId: String? = StringDecoder.decode("")
    
    // 消息
    @SerializedName("msg")
    val msg: String? = StringDecoder.decode("")
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveMessage) return false
        
        if (uid != other.uid) return false
        if (liveId != other.liveId) return false
        if (msg != other.msg) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // Each nullable string contributes 0 when null, which keeps the hash defined for partly
        // filled messages.
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (liveId?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): String {
        return StringDecoder.decode("App(lyM)icR*esu+lt(,uid-=") + "$uid, l(ive)Id=$liveId, m(sg=$msg)"
    }
}
