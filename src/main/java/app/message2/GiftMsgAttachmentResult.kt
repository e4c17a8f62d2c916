package app.message2

import app.json2.JsonUtil
import com.alnera.video.vibe.lib_commons.model.LuckyGiftWon

/**
 * The lucky gifts the send won, read from the JSON list the sender writes with
 * GiftMsgAttachment.fillResult; null when there are none or the list can't be read.
 */
val GiftMsgAttachment.luckyGiftWonList: List<LuckyGiftWon>?
    get() = luckyGiftWonInfo.takeIf { it.isNotEmpty() }
        ?.let { JsonUtil.fromJsonString(Array<LuckyGiftWon>::class.java, it) }
        ?.toList()
