/*
 * Immutable value holding a guid with current bean and reward coin amounts, set only through the
 * constructor; equality and hashing cover all three fields, and toString appends the field values
 * after a decoded prefix.
 */
package app.live.model

import app.text.StringDecoder

class AnchorTransferInfo(
    val guid: String?,
    val currentBeans: Long,
    val rewardCoins: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnchorTransferInfo) return false
        
        if (guid != other.guid) return false
        if (currentBeans != other.currentBeans) return false
        if (rewardCoins != other.rewardCoins) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = guid?.hashCode() ?: 0
        // Both Long amounts are reduced to Int with hashCode() before being folded in with the
        // factor 31.
        result = 31 * result + currentBeans.hashCode()
        result = 31 * result + rewardCoins.hashCode()
        return result
    }
    
    override fun toString(): String {
        return StringDecoder.decode("Anc(hor)Tra*nsf+erG,uid-eIn.fo(/id=") + "$guid, r(ewa)rdC*oin+s=$currentBeans, " +
                "c(urr)ent*Bea+ns=$rewardCoins)"
    }
}
