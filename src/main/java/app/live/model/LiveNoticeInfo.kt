/*
 * Holds a notice's content text and its deeplink, read by Gson from the content and deeplink keys,
 * with equality and hashing over both fields. Either field stays null when its key is absent.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class LiveNoticeInfo {
    @SerializedName("content")
    private val content: String? = null

    @SerializedName("deeplink")
    private val deeplink: String? = null

    fun getDeeplink(): String? {
        return deeplink
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveNoticeInfo) return false

        if (content != other.content) return false
        if (deeplink != other.deeplink) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        return result
    }

    fun getContent(): String? {
        return content
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Joins decoded labels with the two field values, and a null field is appended as the text
        // null by StringBuilder.
        sb.append(StringDecoder.decode("Liv(eCo)nfi*gNo+tic,eIn-fo(.con/ten0t="))
        sb.append(content)
        sb.append(StringDecoder.decode(", d(eep)lin*k="))
        sb.append(deeplink)
        sb.append(')')
        return sb.toString()
    }
}
