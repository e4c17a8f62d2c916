/*
 * Event carrying a nullable list of LuckyGiftWon entries and an integer gift amount; toString
 * prints the list with its own toString, or null.
 */
package app.call2

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.LuckyGiftWon

data class ShareLuckyGiftWonEvent(
    val luckyGiftList: List<LuckyGiftWon>?,
    val giftAmount: Int
) {
    override fun toString(): String = "${StringDecoder.decode("Sha(reL)uck*yGi+ftW,onE-ven.t(l/ist0=")}$luckyGiftList${StringDecoder.decode(", g(ift)Amo*unt+=")}$giftAmount)"
}
