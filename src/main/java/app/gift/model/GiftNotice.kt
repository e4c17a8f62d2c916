/*
 * Pairs an integer status and an integer amount with an optional Gift and one text field, all with
 * defaults. The toString method appends a decoded label before each of the four fields in
 * declaration order and ends with a plain parenthesis.
 */
package app.gift.model

import app.text.StringDecoder
import com.alnera.video.vibe.data.model.gift.Gift

data class GiftNotice(
    val status: Int = 0,
    val gift: Gift? = null,
    val amount: Int = 0,
    val text: String = StringDecoder.decode("")
) {
    // Field labels are stored encoded and decoded when printed.
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Gui(deS)end*Act+iva,tio-nGi.ftb/agR0sp(1sho2wPo3pup4="))
        builder.append(status)
        builder.append(StringDecoder.decode(", g(ift)="))
        builder.append(gift)
        builder.append(StringDecoder.decode(", w(ait)Sec*ond+s="))
        builder.append(amount)
        builder.append(StringDecoder.decode(", g(uid)eCo*nte+nt="))
        builder.append(text)
        builder.append(')')
        return builder.toString()
    }
}
