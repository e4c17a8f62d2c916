/*
 * Maps a gift's numeric id, name and icon URL from Gson keys, and gives them value equality plus a
 * toString that chains shared formatting helpers.
 */
package app.live.model

import app.socket.FieldFormatter2.MessageLogFilter
import app.text.AppHelper
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import com.google.gson.annotations.SerializedName

class GiftBannerInfo {
    @SerializedName("id")
    val giftId: Int = 0

    @SerializedName("gift_name")
    val giftName: String? = null

    @SerializedName("icon_url")
    val iconUrl: String? = null

    /**
     * Compares the same three properties that hashCode mixes, which keeps equal instances in the
     * same hash bucket.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftBannerInfo) return false

        if (giftId != other.giftId) return false
        if (giftName != other.giftName) return false
        if (iconUrl != other.iconUrl) return false

        return true
    }

    /**
     * Seeds with the raw id, then folds in each string or 0 for null. For example, giftId 5 with
     * both strings null gives 5, then 31*5=155, then 31*155=4805.
     */
    override fun hashCode(): Int {
        var result = giftId
        result = 31 * result + (giftName?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Gif(tFl)oat*Ban+ner,Gif-tIn.fo(/id="))
        EW.Fv(builder, giftId, ", g(ift)Nam*e=")
        MessageLogFilter.appendField(builder, giftName, ", i(con)Url*=")
        return cD5_2.zo(builder, iconUrl, ')')
    }
}
