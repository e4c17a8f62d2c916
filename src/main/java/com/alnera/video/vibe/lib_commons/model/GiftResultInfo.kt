/*
 * Holds the outcome of one gift send: coin amounts, lucky-gift and super-lucky-gift winnings,
 * per-recipient details and UI context such as the source, live ID and selected position. Gson
 * fills the annotated fields from JSON keys, while fields like sendResult and sendGiftFrom have no
 * default and must be passed in. The helper methods only read these fields. They turn the detail
 * lists back into JSON strings, read the first recipient's specie values, and convert scaled
 * integer multipliers into display floats. Each JSON helper returns null, rather than throwing,
 * when its list is empty or serialization fails.
 */
package com.alnera.video.vibe.lib_commons.model

import app.json2.JsonUtil
import app.audio2.Logger
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift

//赠送礼物单元
data class GiftResultInfo(
    var coins: Int = 0,
    @SerializedName("display_coins")
    var displayCoins: Int = 0,

    var specie: Int = 0,
    var specieType: Int = 0,

    @SerializedName("record_id")
    var recordId: String = AppHelper.securedText(""),

    @SerializedName("wish_gift_remaining")
    var wishGiftRemaining: Int = 0,

    @SerializedName("gift_details")
    var batchGiftDetails: List<BatchGiftDetails>? = null,
    var giftInfo: GiftInfo? = null,
    var type: String = AppHelper.securedText(""),
    var sendResult: String,
    var sendGiftFrom: String,
    var comboId: String? = null,
    var comboCount: Int = 0,
    var singleComboAmount: Int = 0,
    var comboLuckyGift: ComboLuckyGift? = null,

    var sendGiftType: String? = null,

    var targetUser: UserInfo? = null,

    var senderUid: String? = null,

    @SerializedName("lucky_gift_free_remaining")
    var luckyGiftFreeRemaining: Int = -1,

    @SerializedName("lucky_gift_won_detail")
    var luckyGiftDetail: List<LuckyGiftItem>? = null,


    @SerializedName("lucky_gift_won_mul")
    var totalLuckyGiftWonMul: Int = 0,

    @SerializedName("lucky_gift_won_mul_show")
    val totalLuckyGiftWonMulShow: Int = 0,

    @SerializedName("display_lucky_gift_won_coins")
    var totalDisplayLuckyGiftWonCoins: Int = 0,

    @SerializedName("lucky_gift_won_msg_type")
    var totalLuckyGiftWonMsgType: Int = 0,

    @SerializedName("lucky_gift_type")
    var luckyGiftType: Int = 0,


    @SerializedName("lucky_gift_won_list")
    var luckyGiftWonList: List<LuckyGiftWon>? = mutableListOf<LuckyGiftWon>(),

    @SerializedName("gift_cnt")
    var giftAmount: Int = 0,

    @SerializedName("super_lucky_gift_won_data")
    var superLuckyGiftList: List<SuperLuckyGiftItem>? = null,

    @SerializedName("super_lucky_gift_total_won_coins")
    var superLuckyGiftTotalWonCoins: Int = 0,

    @SerializedName("super_lucky_gift_total_won_mul")
    var superLuckyGiftTotalWonMul: Int = 0,

    @SerializedName("super_lucky_gift_won_msg_type")
    var superLuckyGiftWonMsgType: Int = 0,

    @SerializedName("need_refresh")
    var needRefresh: Int = 0,

    /**
     * 赠送的礼物来源，bag表示来自背包的礼物赠送
     */
    var giftFrom: String? = null,
    var giftBagCount: Int = 0,

    var liveId: String? = null,
    var selectGiftPosition: Int = -1,

    var errorCode: String? = null,
    @SerializedName("is_advance_give")
    var isAdvanceGive: Int = 0,
    @SerializedName("advance_give_scene")
    var advanceScene: String? = null,
    @SerializedName("toast")
    var toast: String? = AppHelper.securedText(""),

    @SerializedName("relation_type")
    val relationType: Int = 0,

) {

    fun getBatchGiftDetailsJson(targetUid: String?): String? {
        // A null or empty detail list gives null without calling the serializer.
        return if (batchGiftDetails == null || batchGiftDetails.isNullOrEmpty()) null else {
            try {
                // Keeps only the details whose toUid equals targetUid, so a null targetUid matches
                // only details with a null toUid.
                val data = batchGiftDetails?.toMutableList()?.filter { it.toUid == targetUid }
                // If no detail matches the recipient, the result is null rather than an empty JSON
                // array.
                return if (data.isNullOrEmpty()) null else {
                    val giftDetails = JsonUtil.toJson2(data)
                    Logger.d(AppHelper.securedText("get(Bat)chG*ift+Det,ail-sJs.on"), giftDetails)
                    giftDetails
                }
            } catch (e: java.lang.Exception) {
                // Any serialization exception is printed and swallowed, so callers only ever see
                // null on failure.
                e.printStackTrace()
                null
            }
        }
    }

    // The first entry of batchGiftDetails stands for the owner, and a missing list or entry gives
    // 0.
    fun getOwnerSpecie(): Int {
        return batchGiftDetails?.getOrNull(0)?.specie ?: 0
    }

    fun getOwnerSpecieType(): Int {
        // Falls back to 1 when there are no details, which isNewSpecieType's rule of specieType >
        // 1 would treat as not new.
        return batchGiftDetails?.getOrNull(0)?.specieType ?: 1
    }


    fun getSuperLuckyGiftListJson(): String? {
        return if (superLuckyGiftList == null || superLuckyGiftList.isNullOrEmpty()) null else {
            try {
                // The whole super-lucky list is serialized with no filtering, and a failure is
                // printed and turned into null as above.
                val superGiftDetails = JsonUtil.toJson2(superLuckyGiftList)
                Logger.d(AppHelper.securedText("get(Sup)erL*uck+yGi,ftL-ist.Jso/n"), superGiftDetails)
                superGiftDetails
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun getTargetUserListJson(): String? {
        return if (batchGiftDetails == null || batchGiftDetails.isNullOrEmpty()) null else {
            try {
                // Unlike getBatchGiftDetailsJson, this serializes every recipient's detail.
                val json = JsonUtil.toJson2(batchGiftDetails)
                Logger.d(AppHelper.securedText("get(Tar)get*Use+rLi,stJ-son"), json)
                json
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }


    fun getUnitPrice(): Int {
        // Integer division truncates. For example, specie 100 over singleComboAmount 3 gives 33.
        return specie / singleComboAmount
    }

    fun isFromBag(): Boolean {
        // Matches only the exact lowercase string "bag" that is described for giftFrom.
        return giftFrom == "bag"
    }

    fun isSendAllMic(): Boolean {
        // True only with two or more recipient details. A single-recipient send gives false.
        return batchGiftDetails != null && batchGiftDetails!!.size > 1
    }


    fun getRealTotalLuckyGiftWonMulShow(): Float {
        // The show value is stored scaled by 10000. For example, 25000 becomes 2.5f.
        return totalLuckyGiftWonMulShow.toFloat() / 10000
    }


    fun getSuperLuckyGiftTotalWonMulDisplay(): Float {
        // This multiplier is scaled by 100 instead. For example, 250 becomes 2.5f.
        return superLuckyGiftTotalWonMul.toFloat() / 100
    }

    fun isNewSpecieType(): Boolean {
        return specieType > 1
    }

    // Only luckyGiftType 1 counts here, so the default 0 and any other value give false.
    fun isShareLuckyGift(): Boolean {
        return luckyGiftType == 1
    }


}
