/*
 * Holds a list of Gift values and a list of Decoration values, both empty by default, and replaces
 * the generated toString with one that writes a decoded label before each list and then a closing
 * parenthesis.
 */
package app.gift.model

import app.text.StringDecoder
import com.alnera.video.vibe.data.model.decoration.Decoration
import com.alnera.video.vibe.data.model.gift.Gift

data class GiftItems(
    val gifts: List<Gift> = emptyList(),
    val decorations: List<Decoration> = emptyList(),
) {
    // Field labels are stored encoded and decoded when printed.
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Gif(tba)g(g*ift+Lis,t="))
        builder.append(gifts)
        builder.append(StringDecoder.decode(", d(eco)rat*ion+Lis,t="))
        builder.append(decorations)
        builder.append(')')
        return builder.toString()
    }
}
