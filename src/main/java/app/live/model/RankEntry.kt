/*
 * Holds one ranking entry (a date, a numeric rank and a rank name) read from JSON. equals and
 * hashCode are written by hand over all three values, and toString is built through helper
 * formatters.
 */
package app.live.model

import app.socket.FieldFormatter2
import app.text.AppHelper
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import com.google.gson.annotations.SerializedName

/**
 * rank defaults to 0 and rankName to a decoded string. rankName is still declared nullable, so
 * readers must handle null when a caller passes it or JSON sets it.
 */
class RankEntry (
        @SerializedName("date")
        val date: String? = null,

        @SerializedName("rank")
        val rank: Int = 0,

        @SerializedName("rank_name")
        val rankName: String? = AppHelper.decode(""),

    ){

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is RankEntry) return false
        
                if (date != other.date) return false
                if (rank != other.rank) return false
                if (rankName != other.rankName) return false
        
                return true
        }
        
        override fun hashCode(): Int {
                var result = date?.hashCode() ?: 0
                result = 31 * result + rank
                result = 31 * result + (rankName?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                val builder = StringBuilder()
                builder.append(AppHelper.decode("Ent(erC)arR*ank+Inf,o(d-ate.="))
                FieldFormatter2.appendField(builder, date, ", r(ank)=")
                EW.Fv(builder, rank, ", r(ank)Nam*e=")
                return cD5_2.zo(builder, rankName, ')')
        }

}
