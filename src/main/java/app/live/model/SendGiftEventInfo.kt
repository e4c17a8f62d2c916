package app.live.model

import android.view.ViewGroup
import androidx.appcompat.app.EW
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import app.format.IntFormatter
import app.socket.FieldFormatter2.MessageLogFilter as ObjectFieldFormatter
import app.socket.FieldFormatter2
import app.text.AppHelper

/**
 * Only giftInfo, giftType, singleComboCount, source and extra have no default and must always be
 * passed. A giftId of -1 and a giftFrom of 1 are used when the caller gives none.
 */
class SendGiftEventInfo(
    val container: ViewGroup? = null,
    val ownerUid: String = AppHelper.removeMarkers(""),
    val channelId: String = AppHelper.removeMarkers(""),
    val roomType: String = AppHelper.removeMarkers(""),
    val giftId: Int = -1,
    val giftInfo: GiftInfo,
    val giftType: String,
    val singleComboCount: String,
    val source: Int,
    val targetUids: String? = null,
    val targetUserInfo: String? = null,
    val sendUserInfo: UserInfo? = null,

    val sendGiftType: String? = null,
    val giftFrom: Int = 1,
    val mid: String? = null,
    val count: Int? = null,
    val extra: Int,
) {
    /**
     * The container view takes part in equality, so two events with the same gift data but
     * different containers are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendGiftEventInfo) return false
        val that = other
        if (this.container != that.container) return false
        if (this.ownerUid != that.ownerUid) return false
        if (this.channelId != that.channelId) return false
        if (this.roomType != that.roomType) return false
        if (this.giftId != that.giftId) return false
        if (this.giftInfo != that.giftInfo) return false
        if (this.giftType != that.giftType) return false
        if (this.singleComboCount != that.singleComboCount) return false
        if (this.source != that.source) return false
        if (this.targetUids != that.targetUids) return false
        if (this.targetUserInfo != that.targetUserInfo) return false
        if (this.sendUserInfo != that.sendUserInfo) return false
        if (this.sendGiftType != that.sendGiftType) return false
        if (this.giftFrom != that.giftFrom) return false
        if (this.mid != that.mid) return false
        if (this.count != that.count) return false
        if (this.extra != that.extra) return false
        return true
    }

    /**
     * Mirrors equals field for field. The nullable container, the strings and the boxed count each
     * add 0 when null, and Int fields add their raw value.
     */
    override fun hashCode(): Int {
        var result = container?.hashCode() ?: 0
        result = 31 * result + ownerUid.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + roomType.hashCode()
        result = 31 * result + giftId
        result = 31 * result + giftInfo.hashCode()
        result = 31 * result + giftType.hashCode()
        result = 31 * result + singleComboCount.hashCode()
        result = 31 * result + source
        result = 31 * result + (targetUids?.hashCode() ?: 0)
        result = 31 * result + (targetUserInfo?.hashCode() ?: 0)
        result = 31 * result + (sendUserInfo?.hashCode() ?: 0)
        result = 31 * result + (sendGiftType?.hashCode() ?: 0)
        result = 31 * result + giftFrom
        result = 31 * result + (mid?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        result = 31 * result + extra
        return result
    }

    /**
     * Every field is written after its label. Container, giftInfo and sendUserInfo go through
     * append(Any?), so null prints as "null".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Sen(dGi)ftE*ven+tIn,fo(-con.tai/ner0="))
        builder.append(container)
        builder.append(AppHelper.removeMarkers(", s(cen)e="))
        FieldFormatter2.appendTexts(builder, ownerUid, ", o(wne)rUi*d=")
        FieldFormatter2.appendTexts(builder, channelId, ", c(han)nel*Id=")
        FieldFormatter2.appendTexts(builder, roomType, ", r(oom)Typ*e=")
        EW.Fv(builder, giftId, ", g(ift)Inf*o=")
        builder.append(giftInfo)
        builder.append(AppHelper.removeMarkers(", g(ift)Typ*e="))
        FieldFormatter2.appendTexts(builder, giftType, ", s(end)Gif*tFr+om=")
        FieldFormatter2.appendTexts(builder, singleComboCount, ", s(ing)leC*omb+oAm,oun-t=")
        EW.Fv(builder, source, ", s(our)ce=")
        FieldFormatter2.appendTexts(builder, targetUids, ", t(arg)etU*ids+=")
        FieldFormatter2.appendTexts(builder, targetUserInfo, ", t(arg)etU*ser+Inf,o=")
        builder.append(sendUserInfo)
        builder.append(AppHelper.removeMarkers(", s(end)Gif*tTy+pe="))
        FieldFormatter2.appendTexts(builder, sendGiftType, ", p(eop)leN*umb+er=")
        EW.Fv(builder, giftFrom, ", g(ift)Fro*m=")
        FieldFormatter2.appendTexts(builder, mid, ", m(icI)d=")
        // count is a nullable Int, so it uses the object formatter and not the Int formatter used
        // for giftId, source and giftFrom.
        ObjectFieldFormatter.appendQuoted(builder, count, ", c(oun)t=")
        // extra is the last field, and appendIntAndClose also writes the closing ')'.
        return IntFormatter.appendIntAndClose(builder, extra, ')')
    }
}
