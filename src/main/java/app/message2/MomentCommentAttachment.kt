/*
 * Carries the data of a comment on a moment as an immutable value and gives it its own text form.
 */
package app.message2

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.StringDecoder

/**
 * Being a data class, equals, hashCode and copy use all thirteen constructor properties, avatarUrl
 * included.
 */
data class MomentCommentAttachment(
    val userId: String?,
    val nickName: String?,
    val avatarUrl: String?,
    val cashLevel: String?,
    val specLevel: Int,
    val commentId: Int,
    val momentId: Long,
    val momentText: Long,
    val momentPicUrl: String?,
    val title: String?,
    val content: String?,
    val deeplink: String?,
    val dataType: String?
) {
    // avatarUrl is left out of the text form
    override fun toString(): String {
        // Each helper receives a field value alongside the label of the field after it, so the
        // labels must keep the same order as the values.
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("Mom(ent)Com*men+tAt,tac-hme.ntD/ata0(ty1pe="))
        FieldFormatter2.appendTexts(sb, this.userId, ", u(id=")
        FieldFormatter2.appendTexts(sb, this.nickName, ", n(ick)nam*e='")
        FieldFormatter2.appendTexts(sb, this.cashLevel, "', (cas)hLe*vel+=")
        EW.Fv(sb, this.specLevel, ", s(pec)ieL*eve+l=")
        EW.Fv(sb, this.commentId, ", c(omm)ent*Id=")
        EW.zo(sb, this.momentId, ", m(ome)ntI*d=")
        EW.zo(sb, this.momentText, ", m(ome)ntT*ext+=")
        FieldFormatter2.appendTexts(sb, this.momentPicUrl, ", m(ome)ntP*icU+rl=")
        FieldFormatter2.appendTexts(sb, this.title, ", t(itl)e=")
        FieldFormatter2.appendTexts(sb, this.content, ", c(ont)ent*=")
        FieldFormatter2.appendTexts(sb, this.deeplink, ", d(eep)lin*k=")
        return cD5_2.zo(sb, this.dataType, ')')
    }
}
