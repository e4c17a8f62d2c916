/*
 * Gson-mapped attachment record holding a URL, a file name and an audio-track flag; equals,
 * hashCode and toString are all built from these same three fields.
 */
package app.download6

import app.text.removeMarkers
import com.google.gson.annotations.SerializedName

class Attachment {

    @SerializedName("url")
    var url: String? = null
        /**
         * Only Gson deserialization or code inside this class can assign url.
         */
        private set

    @SerializedName("filename")
    var filename: String? = null

    @SerializedName("is_audio_track")
    private var isAudioTrack = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attachment) return false
        return url == other.url && filename == other.filename && isAudioTrack == other.isAudioTrack
    }

    override fun hashCode(): Int {
        // Combines the fields with multiplier 31, counting a null field as 0 and the flag as 1 or
        // 0, so objects that are equal share a hash.
        var result = url?.hashCode() ?: 0
        result = 31 * result + (filename?.hashCode() ?: 0)
        result = 31 * result + if (isAudioTrack) 1 else 0
        return result
    }

    override fun toString(): String {
        val sb = java.lang.StringBuilder()
        sb.append(removeMarkers("Att(ach)men*tUr+l(u,rl="))
        sb.append(url).append(removeMarkers(", f(ile)nam*e="))
        sb.append(filename).append(removeMarkers(", i(sAu)dio*Tra+ck="))
        sb.append(isAudioTrack)
        sb.append(removeMarkers(")"))
        return sb.toString()
    }
}
