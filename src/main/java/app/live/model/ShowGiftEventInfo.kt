/*
 * Immutable event value in which only selected is required. giftId defaults to the gift panel's
 * SendGiftFromType type, giftGroup, targetUser and selectedUser default to null, and actionIndex
 * defaults to -1. equals and hashCode cover all six fields, and toString appends them in
 * declaration order.
 */
package app.live.model

import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.live.data.MicGiftUserInfo
import app.format.BooleanAppender as BooleanFormatter
import app.format.IntFormatter
import app.socket.FieldFormatter2
import app.text.AppHelper

class ShowGiftEventInfo(
    val selected: Boolean,
    val giftId: String = SendGiftFromType.GiftPanel.type,
    val giftGroup: String? = null,
    val targetUser: String? = null,
    val selectedUser: MicGiftUserInfo? = null,
    val actionIndex: Int = -1,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowGiftEventInfo) return false
        val that = other
        if (this.selected != that.selected) return false
        if (this.giftId != that.giftId) return false
        if (this.giftGroup != that.giftGroup) return false
        if (this.targetUser != that.targetUser) return false
        if (this.selectedUser != that.selectedUser) return false
        if (this.actionIndex != that.actionIndex) return false
        return true
    }

    /**
     * Mirrors equals. Null optional fields add 0, and actionIndex adds its raw value, so the
     * default -1 contributes -1 at the last step.
     */
    override fun hashCode(): Int {
        var result = selected.hashCode()
        result = 31 * result + giftId.hashCode()
        result = 31 * result + (giftGroup?.hashCode() ?: 0)
        result = 31 * result + (targetUser?.hashCode() ?: 0)
        result = 31 * result + (selectedUser?.hashCode() ?: 0)
        result = 31 * result + actionIndex
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Sho(wGi)ftE*ven+tIn,fo(-isO.pen/Bag0="))
        BooleanFormatter.appendBoolean(builder, selected, ", f(rom)=")
        FieldFormatter2.appendTexts(builder, giftId, ", g(ift)Id=")
        FieldFormatter2.appendTexts(builder, giftGroup, ", g(ift)Gro*up=")
        FieldFormatter2.appendTexts(builder, targetUser, ", t(arg)etU*ser+=")
        // selectedUser and the next label go onto the builder first, so the helper only has to add
        // actionIndex and the closing ')'.
        return IntFormatter.appendIntAndClose(
            builder.append(selectedUser).append(AppHelper.removeMarkers(", s(ele)ctG*ift+For,Act-ion.Ind/ex=")),
            actionIndex, ')'
        )
    }
}
