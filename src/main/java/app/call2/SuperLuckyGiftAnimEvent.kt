/*
 * Event carrying an index, an IntArray of start positions and a StreamerGift; the generated equals
 * and hashCode compare that array by reference, not by its contents.
 */
package app.call2

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import java.util.Arrays

data class SuperLuckyGiftAnimEvent(
    val index: Int,
    val startPositions: IntArray,
    val item: StreamerGift
) {
    /**
     * Arrays.toString prints the elements, for example [3, 7], where the array's own toString
     * would give only a type and hash text.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("Sup(erL)uck*yGi+ftA,nim-Eve.nt(/ind0ex=")}$index${StringDecoder.decode(", s(tar)tPo*sit+ion,=")}${Arrays.toString(startPositions)}${StringDecoder.decode(", i(tem)=")}$item)"
    }
}
