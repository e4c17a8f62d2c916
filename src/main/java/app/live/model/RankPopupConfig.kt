/*
 * Describes a ranking popup read from JSON: title, date, deeplink, background URL, style, popup
 * and rank ids, the ranked users, and two string lists, one of display positions and one of uids.
 * Apart from equals, hashCode and toString, the two showsAt methods are the only logic here. Each
 * one checks whether a fixed decoded marker appears in the position list. equals and hashCode
 * cover all ten properties, and the lists are compared by content through their own equals.
 */
package app.live.model

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.crash.launch.ListFieldFormatter
import app.socket.FieldFormatter2
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

/**
 * Every property except style is declared nullable even though each has a non-null default, either
 * a decoded string or a new empty ArrayList. Code reading these properties must still allow for
 * null.
 */
class RankPopupConfig (
        @SerializedName("title")
        val title: String? = AppHelper.decode(""),

        @SerializedName("date")
        val date: String? = AppHelper.decode(""),

        @SerializedName("deeplink")
        val deeplink: String? = AppHelper.decode(""),

        @SerializedName("rank_items")
        val rankItems: MutableList<RankUser>? = ArrayList(),

        @SerializedName("bg_url")
        val bgUrl: String? = AppHelper.decode(""),

        @SerializedName("show_position")
        val showPositions: MutableList<String>? = ArrayList(),

        @SerializedName("style")
        val style: Int = 0,

        @SerializedName("pop_id")
        val popId: String? = AppHelper.decode(""),

        @SerializedName("pop_uids")
        val popUids: MutableList<String>? = ArrayList(),

        @SerializedName("rank_id")
        val rankId: String? = AppHelper.decode(""),

    ) {

        // 展示位置列表中是否含有对应的位置标记
        fun showsAtPrimaryPosition(): Boolean {
            // Returns false when showPositions is null: the safe call yields null, and null ==
            // true is false. It returns true only when the list holds an element equal to the
            // decoded marker.
            return showPositions?.contains(AppHelper.decode("boa(rd")) == true
        }

        fun showsAtSecondaryPosition(): Boolean {
            // Works the same way against a second marker. Both methods can return true at once
            // when the list holds both entries.
            return showPositions?.contains(AppHelper.decode("ban(ner")) == true
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankPopupConfig) return false

        if (title != other.title) return false
        if (date != other.date) return false
        if (deeplink != other.deeplink) return false
        if (rankItems != other.rankItems) return false
        if (bgUrl != other.bgUrl) return false
        if (showPositions != other.showPositions) return false
        if (style != other.style) return false
        if (popId != other.popId) return false
        if (popUids != other.popUids) return false
        if (rankId != other.rankId) return false

        return true
    }


    /**
     * The three mutable lists are hashed by content. Adding to or removing from rankItems,
     * showPositions or popUids after the config is stored in a hash-based collection changes its
     * hash.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + (rankItems?.hashCode() ?: 0)
        result = 31 * result + (bgUrl?.hashCode() ?: 0)
        result = 31 * result + (showPositions?.hashCode() ?: 0)
        result = 31 * result + style
        result = 31 * result + (popId?.hashCode() ?: 0)
        result = 31 * result + (popUids?.hashCode() ?: 0)
        result = 31 * result + (rankId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Gam(eRa)nkS*ett+leI,nfo-(ti.tle/="))
        FieldFormatter2.appendField(builder, title, ", d(ate)=")
        FieldFormatter2.appendField(builder, date, ", d(eep)lin*k=")
        FieldFormatter2.appendField(builder, deeplink, ", r(ank)Lis*t=")
        ListFieldFormatter.appendList(builder, rankItems, ", b(gUr)l=")
        FieldFormatter2.appendField(builder, bgUrl, ", s(how)Pos*iti+on=")
        ListFieldFormatter.appendList(builder, showPositions, ", s(tyl)e=")
        EW.Fv(builder, style, ", p(opI)d=")
        FieldFormatter2.appendField(builder, popId, ", p(opU)ids*=")
        ListFieldFormatter.appendList(builder, popUids, ", r(ank)Id=")
        return cD5_2.zo(builder, rankId, ')')
    }


}
