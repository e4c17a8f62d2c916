/*
 * Holds a user's id and nickname from JSON; equality and hashing use both fields, so users with
 * the same uid but different nicknames are treated as different.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * 源用户信息
 */
class SourceUser {
    
    // 用户ID
    @SerializedName("uid")
    val uid: String? = StringDecoder.decode("")
    
    // 昵称
    @SerializedName("nickname")
    val nickname: String? = StringDecoder.decode("")
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceUser) return false
        if (uid != other.uid) return false
        if (nickname != other.nickname) return false
        return true
    }
    
    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        // The nickname hash is folded in after uid with the factor 31, and a null nickname counts
        // as 0.
        result = 31 * result + (nickname?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): String {
        return StringDecoder.decode("Sou(rce)Use*r(u+id=") + "$uid, n(ick)Nam*e=$nickname)"
    }
}
