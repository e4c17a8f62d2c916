/*
 * Holds one finished wish-gift round that Gson reads: gift id and icon, round id, finish time and
 * the avatar URLs that come with it. Each is a mutable, non-null property with an empty default.
 */
package app.live.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class WishGiftRecord(
    @SerializedName("gift_id")
    var giftId: String = "",
    @SerializedName("gift_icon_url")
    var giftIconUrl: String= "",
    @SerializedName("rounds_id")
    var roundsId: String= "",
    @SerializedName("finish_time")
    var finishTime: String= "",
    @SerializedName("avatar_urls")
    var avatarUrls: List<String> = ArrayList()
){
    override fun toString(): String ="${AppHelper.decode("Wis(hGi)ftA*nch+orR,eco-rdM.ode/l(g0ift1Id=")}$giftId" +
            ", g(ift)Ico*nUr+l=$giftIconUrl, r(oun)dsI*d=$roundsId, f(ini)shT*ime+=$finishTime" +
            ", a(vat)arU*rls+=$avatarUrls)"
}
