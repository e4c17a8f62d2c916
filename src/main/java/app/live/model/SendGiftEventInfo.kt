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
 * One gift send, posted on the event bus (code 4180) for SendGiftController: the room it goes out in
 * (scene, owner, channel, room type, the container the effect plays in) and what to send. The
 * positional form is the one the gift dialogs post; the named form below is the mic-seat one.
 * giftFrom counts the people sent to (1 for a single user), extra is the page the send comes from,
 * mid ties the result back to the sender, and source is the send source code, 1 when the caller
 * gives none (as the gift panel's own sends pass it).
 */
class SendGiftEventInfo(
    val scene: String,
    val ownerUid: String,
    val channelId: String,
    val roomType: Int,
    val giftInfo: GiftInfo,
    val giftType: String,
    val giftCategory: String,
    val singleComboCount: Int,
    val extra: String?,
    val targetUids: String?,
    val sendUserInfo: UserInfo?,
    val sendGiftType: String?,
    val giftFrom: Int,
    val mid: String?,
    val count: Int?,
    val container: ViewGroup? = null,
    val source: Int = 1,
) {
    /** The mic-seat form: parent is the effect container, screen the scene, filter the channel. */
    constructor(
        parent: ViewGroup?,
        userId: String,
        screen: String,
        filter: String,
        roomMode: Int,
        giftInfo: GiftInfo,
        giftType: String?,
        source: String,
        realCoinsAmount: Int,
        from: String?,
        target: String?,
        targetUser: UserInfo?,
        clickType: String?,
        comboCount: Int,
        count: Int?,
        sendPath: String?,
        batchCount: Int,
    ) : this(
        screen, userId, filter, roomMode, giftInfo, giftType.orEmpty(), source, realCoinsAmount, from,
        target, targetUser, clickType, comboCount, sendPath, count, parent, batchCount
    )

    /**
     * The container view takes part in equality, so two events with the same gift data but
     * different containers are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendGiftEventInfo) return false
        val that = other
        if (this.container != that.container) return false
        if (this.scene != that.scene) return false
        if (this.ownerUid != that.ownerUid) return false
        if (this.channelId != that.channelId) return false
        if (this.roomType != that.roomType) return false
        if (this.giftInfo != that.giftInfo) return false
        if (this.giftType != that.giftType) return false
        if (this.giftCategory != that.giftCategory) return false
        if (this.singleComboCount != that.singleComboCount) return false
        if (this.source != that.source) return false
        if (this.targetUids != that.targetUids) return false
        if (this.sendUserInfo != that.sendUserInfo) return false
        if (this.sendGiftType != that.sendGiftType) return false
        if (this.giftFrom != that.giftFrom) return false
        if (this.extra != that.extra) return false
        if (this.mid != that.mid) return false
        if (this.count != that.count) return false
        return true
    }

    /**
     * Mirrors equals field for field. The nullable fields each add 0 when null, and Int fields add
     * their raw value.
     */
    override fun hashCode(): Int {
        var result = container?.hashCode() ?: 0
        result = 31 * result + scene.hashCode()
        result = 31 * result + ownerUid.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + roomType
        result = 31 * result + giftInfo.hashCode()
        result = 31 * result + giftType.hashCode()
        result = 31 * result + giftCategory.hashCode()
        result = 31 * result + singleComboCount
        result = 31 * result + source
        result = 31 * result + (targetUids?.hashCode() ?: 0)
        result = 31 * result + (sendUserInfo?.hashCode() ?: 0)
        result = 31 * result + (sendGiftType?.hashCode() ?: 0)
        result = 31 * result + giftFrom
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (mid?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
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
        FieldFormatter2.appendTexts(builder, scene, ", o(wne)rUi*d=")
        FieldFormatter2.appendTexts(builder, ownerUid, ", c(han)nel*Id=")
        FieldFormatter2.appendTexts(builder, channelId, ", r(oom)Typ*e=")
        EW.Fv(builder, roomType, ", g(ift)Inf*o=")
        builder.append(giftInfo)
        builder.append(AppHelper.removeMarkers(", g(ift)Typ*e="))
        FieldFormatter2.appendTexts(builder, giftType, ", s(end)Gif*tFr+om=")
        FieldFormatter2.appendTexts(builder, giftCategory, ", s(ing)leC*omb+oAm,oun-t=")
        EW.Fv(builder, singleComboCount, ", s(our)ce=")
        EW.Fv(builder, source, ", t(arg)etU*ids+=")
        FieldFormatter2.appendTexts(builder, targetUids, ", t(arg)etU*ser+Inf,o=")
        builder.append(sendUserInfo)
        builder.append(AppHelper.removeMarkers(", s(end)Gif*tTy+pe="))
        FieldFormatter2.appendTexts(builder, sendGiftType, ", p(eop)leN*umb+er=")
        EW.Fv(builder, giftFrom, ", g(ift)Fro*m=")
        FieldFormatter2.appendTexts(builder, extra, ", m(icI)d=")
        FieldFormatter2.appendTexts(builder, mid, ", c(oun)t=")
        // count is the last field, and appendIntAndClose also writes the closing ')'.
        return IntFormatter.appendIntAndClose(builder, count, ')')
    }
}
