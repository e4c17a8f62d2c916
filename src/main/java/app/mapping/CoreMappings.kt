/*
 * Holds four FlowBridge values. In each one, the first lambda reads one message field from its
 * argument and the second lambda returns that value unchanged, so the input and output types
 * match.
 */
package app.mapping

import app.flow.FlowBridge
import app.privateroom3.CouponDetailMessage as CouponObtainMessage
import app.privateroom3.EventReport
import app.privateroom3.LeaderExchangeSpecieNotify
import app.privateroom3.NotifyAnchorRecallBell

/**
 * 从通知信封中取出私房 (PrivateRoom) 消息的映射。
 */
object CoreMappings {
    /**
     * CouponDetailMessage is imported under the alias CouponObtainMessage, so this bridge reads
     * couponObtain and has that type on both sides.
     */
    val rootMapping = FlowBridge<CouponObtainMessage, CouponObtainMessage>(
        { it.couponObtain },
        { it }
    )

    val pageMapping = FlowBridge<NotifyAnchorRecallBell, NotifyAnchorRecallBell>(
        { it.anchorRecallBell },
        { it }
    )

    val treeMapping = FlowBridge<EventReport, EventReport>(
        { it.eventReport },
        { it }
    )

    val noteMapping = FlowBridge<LeaderExchangeSpecieNotify, LeaderExchangeSpecieNotify>(
        { it.leaderExchangeSpecie },
        { it }
    )
}
