/*
 * Describes one image load with URL, type, duration, a fromNet count, a required flag and a
 * timestamp; toString puts a decoded label before each field in declaration order.
 */
package app.call2

import app.text.StringDecoder

data class PicLoadEvent(
    val picUrl: String,
    val picType: String,
    val loadingDuration: String,
    val fromNet: Long,
    val required: Boolean,
    val timestamp: Long
) {
    /**
     * For callers without network or required data, this fills fromNet with 0 and required with
     * false, then passes the timestamp through unchanged.
     */
    constructor(
        picUrl: String,
        picType: String,
        loadingDuration: String,
        timestamp: Long
    ) : this(picUrl, picType, loadingDuration, 0, false, timestamp)

    override fun toString(): String = "${StringDecoder.decode("Pic(Loa)dSu*cEv+ent,(ui-d=")}$picUrl${StringDecoder.decode(", p(icU)rl=")}$picType${StringDecoder.decode(", t(ype)=")}$loadingDuration${StringDecoder.decode(", l(oad)ing*Dur+ati,on=")}$fromNet${StringDecoder.decode(", i(sFr)omN*et=")}$required${StringDecoder.decode(", r(eqI)d=")}$timestamp)"
}
