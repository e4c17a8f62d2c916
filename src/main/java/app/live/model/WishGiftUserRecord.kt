/*
 * Holds one user gift record that Gson reads: gift id, icon URL, gift time as text and the number
 * of gifts, defaulting to empty strings and 0.
 */
package app.live.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class WishGiftUserRecord(
    @SerializedName("gift_id")
    var giftId: String = "",
    @SerializedName("gift_icon_url")
    var giftIconUrl: String= "",
    @SerializedName("gift_time")
    var giftTime: String= "",
    @SerializedName("gift_nums")
    var giftNums: Int = 0
){
    override fun toString(): String ="${AppHelper.decode("Wis(hGi)ftU*ser+Rec,ord-Mod.el(/gif0tId1=")}$giftId" +
            ", g(ift)Ico*nUr+l=$giftIconUrl, g(ift)Tim*e=$giftTime, g(ift)Num*s=$giftNums)"
}
