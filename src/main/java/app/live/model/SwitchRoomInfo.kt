/*
 * Describes the room to switch to: its LiveType, optional target and self anchor info, and PK
 * timing. It is Serializable so it can be passed whole, and it compares by value over all four
 * mutable properties.
 */
package app.live.model

import android.text.TextUtils
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.live.PKTargetAnchorInfo
import java.io.Serializable

class SwitchRoomInfo(
    var roomMode: LiveType,
    var targetAnchorInfo:PKTargetAnchorInfo?,
    var selfAnchorInfo: PKTargetAnchorInfo?,
    var pkTime:PkTimeInfo?
): Serializable{
    /**
     * Parses the target anchor's uid as an Int: "1234" gives 1234, a missing info or a null or
     * empty uid gives 0, and non-numeric text makes toInt throw NumberFormatException.
     */
    val targetAnchorId:Int
        get() {
           val anchorId = targetAnchorInfo?.anchorUid ?: ""
           return if (!TextUtils.isEmpty(anchorId)) anchorId.toInt() else 0
        }

    val isPkLive:Boolean
        get() = roomMode == LiveType.PK_LIVE
    /**
     * Keep this in step with hashCode, since both use the same four properties; because these are
     * vars, reassigning one changes equality and hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwitchRoomInfo) return false
        if (roomMode != other.roomMode) return false
        if (targetAnchorInfo != other.targetAnchorInfo) return false
        if (selfAnchorInfo != other.selfAnchorInfo) return false
        if (pkTime != other.pkTime) return false
        return true
    }

	/**
	 * Combines the same properties as equals with the usual multiplier of 31, and a null property
	 * counts as 0.
	 */
	override fun hashCode(): Int {
		var result = roomMode.hashCode()
		result = 31 * result + (targetAnchorInfo?.hashCode() ?: 0)
		result = 31 * result + (selfAnchorInfo?.hashCode() ?: 0)
		result = 31 * result + (pkTime?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String = AppHelper.decode("Swi(tch)Roo*mIn+fo(,roo-mMo.de=") + roomMode +
            AppHelper.decode(", t(arg)etA*nch+orI,nfo-=") + targetAnchorInfo +
            AppHelper.decode(", s(elf)Anc*hor+Inf,o=") + selfAnchorInfo +
            AppHelper.decode(", p(kTi)me=") + pkTime + ")"
}
