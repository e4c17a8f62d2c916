/*
 * Holds a live room's flags, ids, name, cover and audit info, and compares instances by value.
 * equals and hashCode cover all seven constructor properties plus coverUrl, which is declared in
 * the body and set after construction. toString builds a labelled dump of the same eight values.
 */
package app.live3

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.audit.AdminLiveAuditInfo

class LiveRoomInfo2(
    val started: Boolean = false,
    val giftEnabled: Boolean = false,
    val priceShown: Boolean = false,
    val superWinTag: Int = 0,
    val roomId: String? = null,
    var roomName: String? = null,
    val auditInfo: AdminLiveAuditInfo? = null
) {
    /**
     * This property is mutable and outside the constructor, yet equals and hashCode include it.
     * Changing it, or roomName, while the object is a HashMap key or a HashSet member hides the
     * object from lookups.
     */
    var coverUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveRoomInfo2) return false
        if (started != other.started) return false
        if (giftEnabled != other.giftEnabled) return false
        if (priceShown != other.priceShown) return false
        if (superWinTag != other.superWinTag) return false
        if (roomId != other.roomId) return false
        if (roomName != other.roomName) return false
        if (coverUrl != other.coverUrl) return false
        if (auditInfo != other.auditInfo) return false
        return true
    }

    /**
     * Uses the usual multiply-by-31 fold. superWinTag is added as its raw Int and each null field
     * adds 0. With all defaults, the fold starts at false.hashCode(), which is 1237, and every
     * later step multiplies by 31 before adding.
     */
    override fun hashCode(): Int {
        var result = started.hashCode()
        result = 31 * result + giftEnabled.hashCode()
        result = 31 * result + priceShown.hashCode()
        result = 31 * result + superWinTag
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (roomName?.hashCode() ?: 0)
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        result = 31 * result + (auditInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Each label is passed through AppHelper.removeMarkers on every call. StringBuilder.append
        // writes the text null for null fields, and the closing ')' ends the result.
        return StringBuilder(AppHelper.removeMarkers("Sta(rtL)ive*Roo+mEx,tIn-fo(.sho/wSu0per1Win2AtS3tar4t=")).run {
            append(started)
            append(AppHelper.removeMarkers(", s(how)Gif*tAt+Sta,rt="))
            append(giftEnabled)
            append(AppHelper.removeMarkers(", s(how)Gif*tBa+gAt,Sta-rt="))
            append(priceShown)
            append(AppHelper.removeMarkers(", o(prI)d="))
            append(superWinTag)
            append(AppHelper.removeMarkers(", o(per)Tag*="))
            append(roomId)
            append(AppHelper.removeMarkers(", r(epo)rtE*xt="))
            append(roomName)
            append(AppHelper.removeMarkers(", e(xt="))
            append(coverUrl)
            append(AppHelper.removeMarkers(", a(dmi)nLi*veA+udi,tIn-fo="))
            append(auditInfo)
            append(')')
            toString()
        }
    }
}
