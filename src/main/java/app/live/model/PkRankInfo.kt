/*
 * Holds a PK ranking payload read from JSON: the rank list under list, plus the self and target
 * anchors under slf_anchor and target_anchor. Each field stays null when Gson finds no matching
 * key. The getters pass the fields through unchanged, so callers must null-check each one.
 */
package app.live.model

import app.crash.launch.ListFieldFormatter
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class PkRankInfo {
    @SerializedName("list")
    private val rankList: List<RankItem>? = null

    @SerializedName("slf_anchor")
    private val selfAnchor: AnchorTabInfo? = null

    @SerializedName("target_anchor")
    private val targetAnchor: AnchorTabInfo? = null

    fun getSelfAnchor(): AnchorTabInfo? {
        return selfAnchor
    }

    fun getTargetAnchor(): AnchorTabInfo? {
        return targetAnchor
    }

    fun getRankList(): List<RankItem>? {
        return rankList
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is PkRankInfo) return false

        if (rankList != obj.rankList) return false
        if (selfAnchor != obj.selfAnchor) return false
        return targetAnchor == obj.targetAnchor
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, so an instance with nothing set hashes to 0. Equality compares
        // the list element by element through List equals, and compares the anchors through their
        // own equals.
        var result = rankList?.hashCode() ?: 0
        result = 31 * result + (selfAnchor?.hashCode() ?: 0)
        result = 31 * result + (targetAnchor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("PKR(ank)Inf*o(l+ist,="))
        ListFieldFormatter.appendList(builder, rankList, ", s(elf)Anc*hor+=")
        return builder.append(selfAnchor).append(StringDecoder.decode(", t(arg)etA*nch+or=")).append(targetAnchor).append(')').toString()
    }
}
