/*
 * Holds the profile values that the account dialog's card displays, and renders them in toString
 * as a parenthesised list of fields.
 */
package ttl

import androidx.appcompat.app.EW
import app.format.BooleanAppender
import app.offline.resource.ListFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder

data class UserCardData(
    val name: String,
    val avatarUrl: String,
    val level: Int,
    val isAnchor: Boolean,
    val diamondCount: Int,
    val beanCount: Int,
    val outfits: List<String>
) {
    override fun toString(): String {
        val builder = StringBuilder()
        // Each call below receives the current field and the label text for the next field, so
        // reordering the calls changes the output. The last call receives the outfits and the
        // closing parenthesis and returns the finished string.
        builder.append(StringDecoder.decode("Dea(cti)vat*edD+ial,ogM-ode.l(n/ame0="))
        FieldFormatter2.appendValue(builder, name, ", a(vat)arU*rl=")
        FieldFormatter2.appendValue(builder, avatarUrl, ", l(eve)l=")
        EW.Fv(builder, level, ", i(sAn)cho*r=")
        BooleanAppender.appendValue(builder, isAnchor, ", d(iam)ond*Cou+nt=")
        EW.Fv(builder, diamondCount, ", b(ean)Cou*nt=")
        EW.Fv(builder, beanCount, ", o(utF)its*=")
        return ListFormatter.appendAndClose(builder, outfits, ')')
    }
}
