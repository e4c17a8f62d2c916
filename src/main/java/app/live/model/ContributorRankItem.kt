/*
 * Holds one contributor entry that Gson reads from the uid, num, type and rank keys, and exposes
 * those values, with the count also available as text. Equality and hashing use only those four
 * serialized fields, so the locally set anonymous and score never affect them.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class ContributorRankItem {
    @SerializedName("uid")
    private var uid: String? = null

    @SerializedName("num")
    private var count: Long = 0

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("rank")
    private var rank: Int = 0

    var anonymous: Boolean = false
    var score: Long? = null

    fun getCountText(): String {
        // The text is whatever EY_2.bg2 produces from the raw count, and the stored count stays
        // unchanged.
        return kotlin.jvm.internal.EY_2.bg2(count)
    }

    fun getRank(): Int {
        return rank
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContributorRankItem) return false

        if (uid != other.uid) return false
        if (count != other.count) return false
        if (type != other.type) return false
        if (rank != other.rank) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + count.hashCode()
        result = 31 * result + type
        result = 31 * result + rank
        return result
    }

    fun getCount(): Long {
        return count
    }

    @JvmName("getTypeValue")
    fun getType(): Int {
        return type
    }

    fun getUid(): String? {
        return uid
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("Mic(Inc)ome*Inf+o(u,id="))
        sb.append(uid)
        sb.append(StringDecoder.decode(", n(um="))
        sb.append(count)
        sb.append(StringDecoder.decode(", t(ype)="))
        sb.append(type)
        sb.append(StringDecoder.decode(", r(ank)="))
        sb.append(rank)
        sb.append(')')
        return sb.toString()
    }
}
