/*
 * Gson-mapped PK countdown info whose remainingTime derives the seconds left from the end
 * timestamp, shifted by AppState.fixTime and capped by pkRestTime.
 */
package app.pk.message

import app.audio2.Logger
import app.call3.AppState
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * PK倒计时信息
 */
data class PKRoomCountdownInfo(
    @SerializedName("c_model")
    val model: Int = 1,
    @SerializedName("c_type")
    val type: Int = 0,
    @SerializedName("end_type")
    val endType: Int = 0,
    @SerializedName("pk_rest_time")
    val pkRestTime: Int = 0,
    @SerializedName("end_timestamp")
    val endTimestamp: Int = 0, // 结束时间戳
    @SerializedName("pk_result")
    val pkResult: PKResultPair? = null
) {
    /**
     * Example: endTimestamp 1000 with clock plus fixTime at 940500 ms gives diff 1000 - 940 = 60,
     * and pkRestTime 90 yields 60; after the end, diff goes negative and is not clamped.
     */
    val remainingTime: Int
        get() {
            // A non-positive endTimestamp returns pkRestTime unchanged.
            return if (endTimestamp <= 0) {
                pkRestTime
            } else {
                // 得到当前的时间
                val now = System.currentTimeMillis()
                // 计算endTimestamp和当前时间(秒)的差
                val diff = (endTimestamp - (now + AppState.fixTime) / 1000).toInt()

                // Logs the inputs and diff on every read of this getter.
                Logger
                    .d(
                        StringDecoder.decode("PKR(oom)Tim*e"),
                        StringDecoder.decode("PKR(oom)End* ge+tRe,alC-oun.tdo/wn 0pkR1est2Tim3e=") + pkRestTime +
                            " en(dTi)mes*tam+p=" + endTimestamp + StringDecoder.decode(" di(ff=") + diff +
                            StringDecoder.decode(" fi(xTi)me=") + AppState.fixTime
                    )

                // 返回pkRestTime和diff的最小值
                minOf(diff, pkRestTime)
            }
        }
}
