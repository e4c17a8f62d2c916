/*
 * Holds a Gson-mapped snapshot of mic state: an update timestamp, the mic users, a change event, a
 * gift, a popup flag and pair relations. Three fields can be seeded through the constructor.
 * Because every parameter has a default, Kotlin also emits a no-argument constructor. The other
 * three fields start as null or false. All six fields are mutable and feed equals and hashCode, so
 * changing one alters the hash of an instance already held in a hash-based collection.
 */
package app.live.model

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.data.MicGift
import com.alnera.video.vibe.live.data.MicPairRelation
import androidx.appcompat.app.EW
import app.crash.launch.ListFieldFormatter
import app.format.BooleanAppender as BooleanFieldFormatter
import app.offline.resource.ListFormatter
import app.text.StringDecoder

class LiveMicInfo(
    micUpdateAt: Long = 0L,
    micList: List<LiveMicUserInfo>? = null,
    micPairRelationList: List<MicPairRelation>? = null,
) {

    /**
     * The constructor parameter only seeds this property; later writes replace it.
     */
    @SerializedName("mic_update_at")
    var micUpdateAt: Long = micUpdateAt

    @SerializedName("mic_list")
    var micList: List<LiveMicUserInfo>? = micList

    @SerializedName("change_event")
    var changeEvent: MicChangeInfo? = null

    @SerializedName("gift")
    var gift: MicGift? = null

    @SerializedName("is_popup")
    var isPopup: Boolean = false

    @SerializedName("mic_pair_relation_list")
    var micPairRelationList: List<MicPairRelation>? = micPairRelationList

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveMicInfo) return false

        if (micUpdateAt != other.micUpdateAt) return false
        if (micList != other.micList) return false
        if (changeEvent != other.changeEvent) return false
        if (gift != other.gift) return false
        if (isPopup != other.isPopup) return false
        if (micPairRelationList != other.micPairRelationList) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits together, so for example 1L hashes to 1.
        var result = micUpdateAt.hashCode()
        result = 31 * result + (micList?.hashCode() ?: 0)
        result = 31 * result + (changeEvent?.hashCode() ?: 0)
        result = 31 * result + (gift?.hashCode() ?: 0)
        result = 31 * result + isPopup.hashCode()
        result = 31 * result + (micPairRelationList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Liv(eMi)cNi*mMs+g(m,icU-pda.teA/t="))
        EW.zo(builder, micUpdateAt, ", m(icL)ist*=")
        ListFieldFormatter.appendList(builder, micList, ", c(han)geE*ven+t=")
        // StringBuilder.append on a null object writes "null", so an unset changeEvent or gift
        // still prints.
        builder.append(changeEvent)
        builder.append(StringDecoder.decode(", g(ift)="))
        builder.append(gift)
        builder.append(StringDecoder.decode(", p(opU)p="))
        BooleanFieldFormatter.appendBoolean(builder, isPopup, ", m(icP)air*Rel+ati,onL-ist.=")
        return ListFormatter.closeWithList(builder, micPairRelationList, ')')
    }

}
