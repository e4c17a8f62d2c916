/*
 * Groups a list of GiftSpecieEntry values and a list of GiftSpecieTextGroup values with an
 * optional GiftSpecieTexts. The lists default to empty and texts defaults to null. The toString
 * method prints each list through List.toString, which calls each element's own toString.
 */
package app.gift.model

import app.text.StringDecoder

data class GiftSpecieConfig(
    val entries: List<GiftSpecieEntry> = emptyList(),
    val groups: List<GiftSpecieTextGroup> = emptyList(),
    val texts: GiftSpecieTexts? = null,
) {
    // Field labels are stored encoded and decoded when printed.
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Gif(tRe)sou*rce+(sp,eci-eIc.on="))
        builder.append(entries)
        builder.append(StringDecoder.decode(", b(ann)ers*="))
        builder.append(groups)
        builder.append(StringDecoder.decode(", s(oun)d="))
        builder.append(texts)
        builder.append(')')
        return builder.toString()
    }
}
