/*
 * Holds a mic-seat occupant's nickname, avatar URL and avatar frame as parsed by Gson. It rewrites
 * the avatar and frame URLs through UrlRewriter the first time either one is read. Equality and
 * hashing look only at nickname.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import app.audio2.UrlRewriter
import java.util.concurrent.atomic.AtomicBoolean

class MicSeatUser {

    @SerializedName(value = "avatar_frame")
    private var avatarFrame: BagResItem? = null

    @SerializedName("nickname")
    @JvmField
    val nickname: String? = StringDecoder.decode("")

    val initialized = AtomicBoolean(false)

    @SerializedName("avatar_url")
    private var avatarUrl: String = StringDecoder.decode("")

    fun getAvatarUrl(): String {
        ensureResolved()
        return avatarUrl
    }

    fun getNickname(): String? {
        return nickname
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicSeatUser) return false

        if (nickname != other.nickname) return false

        return true
    }

    override fun hashCode(): Int {
        return nickname?.hashCode() ?: 0
    }

    fun getAvatarFrame(): BagResItem? {
        ensureResolved()
        return avatarFrame
    }

    /**
     * Rewrites the avatar and frame URLs once; later calls return immediately.
     */
    @Synchronized
    fun ensureResolved() {
        if (initialized.get()) return
        // The flag flips before any rewriting. The nested ensureResolved calls below therefore
        // return at once, since the monitor is reentrant, and a rewrite that throws is never
        // retried.
        if (initialized.compareAndSet(false, true)) {
            this.ensureResolved()
            // A null result from rewriteHost keeps the old URL, while the frame's rscUrl on the
            // next line takes the result as it is.
            this.avatarUrl = UrlRewriter.rewriteHost(this.avatarUrl) ?: this.avatarUrl
            this.ensureResolved()
            this.avatarFrame?.let { it.rscUrl = UrlRewriter.rewriteHost(it.rscUrl) }
        }
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("Mic(Sea)tUs*erI+nfo,(ni-ckn.ame/="))
        sb.append(nickname)
        sb.append(')')
        return sb.toString()
    }
}
