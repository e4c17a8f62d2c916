/*
 * Immutable event carrying a member level plus live and owner id strings; toString joins
 * StringDecoder.decode output with each value in order.
 */
package app.call2

import app.text.StringDecoder

data class FanLevelUpdateEvent(
    val memberLevel: Int,
    val liveId: String,
    val ownerId: String
) {
    override fun toString(): String = "${StringDecoder.decode("Fan(sLe)vel*Upd+ate,Eve-nt(.mem/ber0Lev1el=")}$memberLevel${StringDecoder.decode(", m(emb)erL*eve+lIc,on=")}$liveId${StringDecoder.decode(", l(ive)Id=")}$ownerId)"
}
