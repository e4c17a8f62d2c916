/*
 * Holds a Gson-decoded VIP card page: daily and tomorrow award lists, monthly card options and
 * optional titles.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class VipCardModel(@SerializedName("daily_award_list") val dailyAward: List<MonthlyCardList>,
                        @SerializedName("monthly_card_list") val monthlyCardList: ArrayList<MonthlyCardList>,
                        @SerializedName("tomorrow_award_list") val tomorrowAwardList: ArrayList<TotalGet>,
                        @SerializedName("main_title")val mainTitle:String? = "",
                        @SerializedName("sub_title")val subTitle:String? = ""){
    /**
     * A body field without SerializedName, so Gson fills it only from a monthlyCard key; otherwise
     * it stays null.
     */
    var monthlyCard: MonthlyCardList? = null
}
