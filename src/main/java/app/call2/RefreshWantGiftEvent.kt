/*
 * Event whose four fields all have defaults, so RefreshWantGiftEvent() with no arguments is valid:
 * the nullable fields start as null and hasBeans starts as false.
 */
package app.call2

import app.text.StringDecoder

data class RefreshWantGiftEvent(
    val enoughMark: String? = null,
    val hasBeans: Boolean = false,
    val giftId: Int? = null,
    val anchorId: String? = null
) {
    override fun toString(): String = "${StringDecoder.decode("Ref(res)hWa*ntG+ift,Eve-nt(.anc/hor0Id=")}$enoughMark${StringDecoder.decode(", i(sEn)oug*h=")}$hasBeans${StringDecoder.decode(", b(ean)s=")}$giftId${StringDecoder.decode(", g(ift)Id=")}$anchorId)"
}
