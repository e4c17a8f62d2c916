/*
 * Bundles an integer status, an optional GiftItems, three text fields and two integer codes into
 * one immutable value. Every field has a default, so callers can name only the fields they set.
 * The toString method writes each field after its label in declaration order, and a nested
 * GiftItems prints through its own toString.
 */
package app.gift.model

import app.text.StringDecoder

data class GiftItemsNotice(
    val status: Int = 0,
    val items: GiftItems? = null,
    val primaryText: String = StringDecoder.decode(""),
    val secondaryText: String = StringDecoder.decode(""),
    val tertiaryText: String = StringDecoder.decode(""),
    val category: Int = 0,
    val variant: Int = 0,
) {
    // Field labels are stored encoded and decoded when printed.
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Get(Act)iva*tio+nGi,ftb-agR.sp(/sho0wPo1pup2="))
        builder.append(status)
        builder.append(StringDecoder.decode(", g(ift)bag*="))
        // When items is null, StringBuilder.append writes the four letters null here.
        builder.append(items)
        builder.append(StringDecoder.decode(", t(ask)Id="))
        builder.append(primaryText)
        builder.append(StringDecoder.decode(", p(opT)itl*e="))
        builder.append(secondaryText)
        builder.append(StringDecoder.decode(", p(opC)ont*ent+="))
        builder.append(tertiaryText)
        builder.append(StringDecoder.decode(", r(oom)Typ*e="))
        builder.append(category)
        builder.append(StringDecoder.decode(", g(ift)Bag*Typ+e="))
        builder.append(variant)
        builder.append(')')
        return builder.toString()
    }
}
