/*
 * Carries an anchor's income figures mapped from JSON keys, compares and hashes them field by
 * field, and turns the stored minute count into a short hours-and-minutes label for display.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * 收益数据
 */
class AnchorIncome {
    
    // 本场豆子
    @SerializedName("party_beans")
    val partyBeans: Long = 0
    
    // 本场收益
    @SerializedName("my_commission")
    val myCommission: Long = 0
    
    // 有效天数
    @SerializedName("valid_days")
    val validDays: Int = 0
    
    // 时长（分钟）
    @SerializedName("party_time")
    val partyTime: Int = 0
    
    // 周收益率
    @SerializedName("weekly_commission_rate")
    val weeklyCommissionRate: String? = null
    
    // 周日期
    @SerializedName("week_date")
    val weekDate: String? = null
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnchorIncome) return false
        
        if (partyBeans != other.partyBeans) return false
        if (myCommission != other.myCommission) return false
        if (validDays != other.validDays) return false
        if (partyTime != other.partyTime) return false
        if (weeklyCommissionRate != other.weeklyCommissionRate) return false
        if (weekDate != other.weekDate) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // Long fields go through hashCode() to reduce them to an Int, while the Int fields are
        // added directly.
        var result = partyBeans.hashCode()
        result = 31 * result + myCommission.hashCode()
        result = 31 * result + validDays
        result = 31 * result + partyTime
        result = 31 * result + (weeklyCommissionRate?.hashCode() ?: 0)
        result = 31 * result + (weekDate?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): String {
        return StringDecoder.decode("Anc(hor)Inc*ome+Rep,ort-(pa.rty/Bea0ns=") + "$partyBeans, m(yCo)mmi*ssi+on=$myCommission, " +
                "v(ali)dDa*ys=$validDays, p(art)yTi*me=$partyTime, w(eek)lyC*omm+iss,ion-Rat.e=$weeklyCommissionRate, " +
                "w(eek)Dat*e=$weekDate)"
    }

    /**
     * Builds the label from partyTime in minutes: under 60 gives "Nm" (45 -> "45m"), whole hours
     * drop the minutes (120 -> "2h"), and otherwise both parts appear (135 -> "2h15m"). Zero gives
     * "0m", and a negative value also takes the first branch (-5 -> "-5m").
     */
    fun formatPartyTime(): String {
        return if (this.partyTime < 60) {
            "${this.partyTime}m"
        } else {
            val h = this.partyTime / 60
            val m = this.partyTime % 60
            if (m == 0) {
                "${h}h"
            } else {
                "${h}h${m}m"
            }
        }
    }

}
