/*
 * Carries a live room's contributor list and its update time, read by Gson from live_id, data and
 * update_at. Equality compares the list element by element through ContributorRankItem.equals, so
 * two updates whose items differ only in anonymous or score are equal.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class LiveIncomeUpdate {
    @SerializedName("live_id")
    private val liveId: String? = null

    @SerializedName("data")
    private val items: List<ContributorRankItem>? = null

    @SerializedName("update_at")
    private val updateAt: Long? = null

    fun getLiveId(): String? {
        return liveId
    }

    fun getUpdateAt(): Long? {
        return updateAt
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveIncomeUpdate) return false

        if (liveId != other.liveId) return false
        if (items != other.items) return false
        if (updateAt != other.updateAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = liveId?.hashCode() ?: 0
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (updateAt?.hashCode() ?: 0)
        return result
    }

    fun getItems(): List<ContributorRankItem>? {
        return items
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Each label is decoded before use, and the list prints through each item's own toString,
        // so the output nests the ContributorRankItem text.
        sb.append(StringDecoder.decode("Mic(Inc)ome*Upd+ate,(li-veI.d="))
        sb.append(liveId)
        sb.append(StringDecoder.decode(", i(nco)meI*nfo+="))
        sb.append(items)
        sb.append(StringDecoder.decode(", u(pda)teA*t="))
        sb.append(updateAt)
        sb.append(')')
        return sb.toString()
    }
}
