/*
 * Holds two text fields and a list of strings as one value, each with a default. The toString
 * method writes a decoded label before each field and prints textList through List.toString, so a
 * two-item list shows as [a, b].
 */
package app.gift.model

import app.text.StringDecoder

data class GiftSpecieTextGroup(
    val primaryText: String = StringDecoder.decode(""),
    val secondaryText: String = StringDecoder.decode(""),
    val textList: List<String> = emptyList()
) {
    // Field labels are stored encoded and decoded when printed.
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Sup(erL)uck*yGi+ftB,ann-erR.eso/urc0e(b1ann2erI3mgU4rl="))
        builder.append(primaryText)
        builder.append(StringDecoder.decode(", b(ann)erU*pgr+ade,Url-="))
        builder.append(secondaryText)
        builder.append(StringDecoder.decode(", g(ift)Ids*="))
        builder.append(textList)
        builder.append(')')
        return builder.toString()
    }
}
