/*
 * Holds ten FlowBridge values, each pairing a field reader with a conversion. In all of them
 * except userMapping, the conversion returns the value it was given unchanged.
 */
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

object ExtendedMappings {
    /**
     * This is the only converting bridge here. It reads gameRewardBulletChat, then returns that
     * message's game_reward_bullet_chat field typed as RoundBulletChats, so the result is the
     * inner chats rather than the wrapper.
     */
    val userMapping = FlowBridge<GameRewardBulletChatMessage, RoundBulletChats>(
        { it.gameRewardBulletChat },
        { it.game_reward_bullet_chat }
    )

    val groupMapping = FlowBridge<NotifyUid, NotifyUid>(
        { it.notifyUid },
        { it }
    )

    val roleMapping = FlowBridge<NotifyLiveTicketSwitch, NotifyLiveTicketSwitch>(
        { it.liveTicketSwitch },
        { it }
    )

    val orderMapping = FlowBridge<GiftActionList, GiftActionList>(
        { it.giftActionList },
        { it }
    )

    val invoiceMapping = FlowBridge<ToolboxSwitchUpdate, ToolboxSwitchUpdate>(
        { it.toolboxSwitchUpdate },
        { it }
    )

    val customerMapping = FlowBridge<GiftTipsMessage, GiftTipsMessage>(
        { it.giftTipsMessage },
        { it }
    )

    val addressMapping = FlowBridge<LiveSidebarUse, LiveSidebarUse>(
        { it.liveSidebarUse },
        { it }
    )

    val contactMapping = FlowBridge<NotifyExtraGiftSpecieChange, NotifyExtraGiftSpecieChange>(
        { it.extraGiftSpecieChange },
        { it }
    )

    /**
     * Being private, this bridge can only be reached from code inside ExtendedMappings, unlike the
     * public bridges around it.
     */
    private val rankingChangeMapping = FlowBridge<RoomRankingChange, RoomRankingChange>(
        { it.roomRankingChange },
        { it }
    )

    /**
     * The reader takes the hourlyRanking field, and the conversion passes the HourlyRankingNotify
     * through untouched.
     */
    val shipmentMapping = FlowBridge<HourlyRankingNotify, HourlyRankingNotify>(
        { it.hourlyRanking },
        { it }
    )
}
