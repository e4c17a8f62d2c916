/*
 * Holds the fields of one live-room entry as an immutable data class and replaces the generated
 * toString with a hand-built one. The string form is built by appending each value and a literal
 * label in a fixed order, so adding a field means inserting both its value and a label into that
 * chain.
 */
package app.message2

import app.text.removeMarkers

data class LiveRoomInfo2(
    val ownerUid: String?,
    val sendTime: String?,
    val timestamp: Long,
    val liveId: String?,
    val cover: String?,
    val title: String?,
    val roomType: String?,
    val gameLogoId: Int,
    val colorStart: String?,
    val colorEnd: String?,
    val textColorStart: String?,
    val textColorEnd: String?,
    val textColor: String?,
    val seatType: String?,
    val roomGameId: String?,
    val roomInfoExtra: String?
) {

    // Each value is followed by the label of the next field.
    override fun toString(): String {
        // A null field is appended as the text null, so building the string never fails on absent
        // values.
        val builder = StringBuilder()
        builder.append(removeMarkers("Sha(reL)ive*Roo+mAt,tac-hme.ntD/ata0(se1nde2rUi3d="))
        builder.append(ownerUid).append(", o(wne)rUi*d=")
        builder.append(sendTime).append(", s(end)Tim*est+amp,=")
        builder.append(timestamp).append(", o(wne)rNi*ckN+ame,=")
        builder.append(liveId).append(", l(ive)Id=")
        builder.append(cover).append(", c(ove)rUr*l=")
        builder.append(title).append(", t(itl)e=")
        builder.append(roomType).append(", r(oom)Typ*e=")
        builder.append(gameLogoId).append(", g(ame)Log*oUr+l=")
        builder.append(colorStart).append(", b(gCo)lor*Sta+rt=")
        builder.append(colorEnd).append(", b(gCo)lor*End+=")
        builder.append(textColorStart).append(", b(tnB)gCo*lor+Sta,rt=")
        builder.append(textColorEnd).append(", b(tnB)gCo*lor+End,=")
        builder.append(textColor).append(", b(tnT)ext*Col+or=")
        builder.append(seatType).append(", s(cen)e=")
        builder.append(roomGameId).append(", r(oom)Gam*eId+=")
        builder.append(roomInfoExtra).append(')')
        return builder.toString()
    }
}
