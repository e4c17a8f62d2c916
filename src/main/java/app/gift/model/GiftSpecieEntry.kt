/*
 * Pairs a GiftSpecieType, imported under the alias ABTestResponse and defaulting to
 * GIFT_SPECIE_TYPE_NONE, with one text field. The toString method writes a decoded label before
 * each of the two fields.
 */
package app.gift.model

import app.gift.GiftSpecieType as ABTestResponse
import app.text.StringDecoder

data class GiftSpecieEntry(
    val type: ABTestResponse = ABTestResponse.GIFT_SPECIE_TYPE_NONE,
    val text: String = StringDecoder.decode("")
) {
    // Field labels are stored encoded and decoded when printed.
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Gif(tSp)eci*eRe+sou,rce-(sp.eci/eTy0pe="))
        builder.append(type)
        builder.append(StringDecoder.decode(", i(con)="))
        builder.append(text)
        builder.append(')')
        return builder.toString()
    }
}
