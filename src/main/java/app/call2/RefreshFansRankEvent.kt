/*
 * Event with integer coins and uid plus nullable weekUid and fansId; toString writes each field
 * after a decoded label, and absent ids print as null.
 */
package app.call2

import app.text.StringDecoder

data class RefreshFansRankEvent(
    val coins: Int,
    val uid: Int,
    val weekUid: String?,
    val fansId: String?
) {
    override fun toString(): String = "${StringDecoder.decode("Ref(res)hFa*nsR+ank,Eve-nt(.msg/Typ0e=")}$coins${StringDecoder.decode(", c(oin)s=")}$uid${StringDecoder.decode(", u(ids)=")}$weekUid${StringDecoder.decode(", w(eek)Uid*s=")}$fansId)"
}
