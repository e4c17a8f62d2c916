package gift

import com.alnera.video.vibe.lib_commons.model.GiftInfo

/**
 * 礼物发送参数
 * @param giftInfo 礼物信息
 * @param receiverId 接收方ID
 * @param receiverName 接收方昵称
 * @param scene 场景
 * @param count how many of the gift one send gives (GiftEventController sends this many)
 */
data class GiftSendParams(
    val giftInfo: GiftInfo,
    val receiverId: String,
    val receiverName: String?,
    val scene: String,
    val source: Int = 1,
    val message: String? = null,
    val enabled: Boolean = true,
    val count: Int = 1
)
