package app.mapping

import app.flow.FlowBridge
import melrara.MelraRaStatusChange
import app.talvovo.MelraRaMapper
import app.privateroom3.LiveIdMessage
import app.privateroom3.NotifyMelraRaStatusChange

/**
 * titleMapping keeps only liveId. In labelMapping a null info stays null and skips MelraRaMapper.
 * msg becomes message, and updateAt becomes updatedAt.
 */
object TitleMappings {

    /** 映射：直播 ID 消息 -> 直播 ID。 */
    val titleMapping = FlowBridge<LiveIdMessage, String>(
        { it.liveIdMessage },
        { it.live_id }
    )

    /** 映射：MelraRa 状态变更通知 -> 状态变更模型。 */
    val labelMapping = FlowBridge<NotifyMelraRaStatusChange, MelraRaStatusChange>(
        { it.melraRaStatusChange },
        { src: NotifyMelraRaStatusChange ->
            MelraRaStatusChange(
                melraRaInfo = src.info?.let { MelraRaMapper.toMelraRaInfo(it) },
                message = src.msg,
                updateTime = src.update_at
            )
        }
    )
}
