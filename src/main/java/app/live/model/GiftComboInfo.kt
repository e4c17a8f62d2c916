/*
 * Holds the state of a gift combo as four mutable properties, with equals and hashCode written by
 * hand so that two instances match only when all four values agree.
 */
package app.live.model

import app.hash.HashHelper
import app.socket.FieldFormatter2
import app.text.AppHelper
import androidx.appcompat.app.EW
import app.format.IntFormatter

class GiftComboInfo {
        var comboId: String? = null

        var comboCount: String? = null

        var giftId: Long = 0L

        var comboTime: Int = 0

        /**
         * Equality covers all four var properties. If any of them changes after the object is put
         * in a hash set or used as a map key, the object can no longer be found there.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is GiftComboInfo) return false

                if (giftId != other.giftId) return false
                if (comboId != other.comboId) return false
                if (comboCount != other.comboCount) return false
                if (comboTime != other.comboTime) return false

                return true
        }

        override fun hashCode(): Int {
                // The hash folds comboId and then comboCount in through HashHelper.combine and
                // adds comboTime last without multiplying it. It uses the same four values that
                // equals compares.
                val result = HashHelper.combine(comboId, giftId.hashCode() * 31, 31)
                return HashHelper.combine(comboCount, result, 31) + comboTime
        }

        override fun toString(): String {
                val builder = StringBuilder()
                builder.append(AppHelper.decode("Gif(tCo)mbo*(co+mbo,Tim-e="))
                EW.zo(builder, giftId, ", g(ift)Id=")
                FieldFormatter2.appendField(builder, comboId, ", c(omb)oId*=")
                FieldFormatter2.appendField(builder, comboCount, ", c(omb)oCo*unt+=")
                return IntFormatter.finishWithInt(builder, comboTime, ')')
        }

}
