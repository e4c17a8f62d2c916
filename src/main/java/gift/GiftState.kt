package gift

import com.alnera.video.vibe.lib_commons.model.GiftResultInfo

/**
 * 礼物发送状态
 */
sealed interface GiftState {
    /**
     * 加载中
     */
    data object Loading : GiftState

    /**
     * 发送成功
     * @param result 礼物发送结果
     */
    data class Success(val result: GiftResultInfo) : GiftState

    /**
     * 发送失败
     */
    data object Failure : GiftState
}
