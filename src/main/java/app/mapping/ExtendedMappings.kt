package app.mapping

import app.flow.FlowBridge
import app.live.proto.GiftTipsMessage
import app.live.proto.LiveSidebarUse
import app.live.proto.ToolboxSwitchUpdate
import app.notify.GameRewardBulletChatMessage
import app.privateroom3.GiftActionList
import app.privateroom3.HourlyRankingNotify
import app.privateroom3.NotifyExtraGiftSpecieChange
import app.privateroom3.NotifyLiveTicketSwitch
import app.privateroom3.NotifyUid
import app.privateroom3.RoomRankingChange
import game.lobby.RoundBulletChats

/**
 * Every mapping here except userMapping passes the unwrapped message through unchanged.
 */
object ExtendedMappings {
    /**
     * This mapWrap is not identity. It emits the message's own nested gameRewardBulletChat field,
     * typed as RoundBulletChats.
     */
    val userMapping = FlowBridge<GameRewardBulletChatMessage, RoundBulletChats>(
        mapUnwrap = { it.gameRewardBulletChat },
        mapWrap = { it.gameRewardBulletChat }
    )

    val groupMapping = FlowBridge<NotifyUid, NotifyUid>(
        mapUnwrap = { it.notifyUid },
        mapWrap = { it }
    )

    val roleMapping = FlowBridge<NotifyLiveTicketSwitch, NotifyLiveTicketSwitch>(
        mapUnwrap = { it.liveTicketSwitch },
        mapWrap = { it }
    )

    val orderMapping = FlowBridge<GiftActionList, GiftActionList>(
        mapUnwrap = { it.giftActionList },
        mapWrap = { it }
    )

    /**
     * invoiceMapping, customerMapping and addressMapping carry app.live.proto types rather than
     * app.privateroom3 ones.
     */
    val invoiceMapping = FlowBridge<ToolboxSwitchUpdate, ToolboxSwitchUpdate>(
        mapUnwrap = { it.toolboxSwitchUpdate },
        mapWrap = { it }
    )

    val customerMapping = FlowBridge<GiftTipsMessage, GiftTipsMessage>(
        mapUnwrap = { it.giftTipsMessage },
        mapWrap = { it }
    )

    val addressMapping = FlowBridge<LiveSidebarUse, LiveSidebarUse>(
        mapUnwrap = { it.liveSidebarUse },
        mapWrap = { it }
    )

    val contactMapping = FlowBridge<NotifyExtraGiftSpecieChange, NotifyExtraGiftSpecieChange>(
        mapUnwrap = { it.extraGiftSpecieChange },
        mapWrap = { it }
    )

    /**
     * Private, so it cannot be referenced outside this object.
     */
    private val rankingChangeMapping = FlowBridge<RoomRankingChange, RoomRankingChange>(
        mapUnwrap = { it.roomRankingChange },
        mapWrap = { it }
    )

    val shipmentMapping = FlowBridge<HourlyRankingNotify, HourlyRankingNotify>(
        mapUnwrap = { it.hourlyRanking },
        mapWrap = { it }
    )
}
