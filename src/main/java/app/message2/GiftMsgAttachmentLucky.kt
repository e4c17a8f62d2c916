package app.message2

import app.json2.JsonUtil
import com.alnera.video.vibe.lib_commons.model.LuckyGiftWon

/**
 * The lucky-gift wins a gift message carries (its lucky_gift_won_list JSON); empty when there are
 * none or they are unreadable.
 */
val GiftMsgAttachment.luckyGiftWonList: List<LuckyGiftWon>
    get() = JsonUtil.fromJsonString(Array<LuckyGiftWon>::class.java, luckyGiftWonJson)?.toList() ?: emptyList()
