package app.privateroom3

import app.live.proto.GiftTipsMessage
import app.live.proto.LiveSidebarUse
import app.live.proto.ToolboxSwitchUpdate
import api.notify.BalanceNotice
import api.notify.NotifySocialGame
import app.notify.GameRewardBulletChatMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The server notify envelope ("api.hiiu.Notify") that NotifyDispatcher decodes for its api listeners; each
 * field holds one kind of notify, read by the app.mapping FlowBridge mappings, and a null field was absent.
 * No caller or data file fixes the field tags: they are numbered in order of first use in app.mapping.
 */
class ApiNotify(
    @field:WireField(
        tag = 1,
        adapter = "app.privateroom3.CouponDetailMessage#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val couponObtain: CouponDetailMessage? = null,
    @field:WireField(
        tag = 2,
        adapter = "app.privateroom3.NotifyAnchorRecallBell#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val anchorRecallBell: NotifyAnchorRecallBell? = null,
    @field:WireField(
        tag = 3,
        adapter = "app.privateroom3.EventReport#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val eventReport: EventReport? = null,
    @field:WireField(
        tag = 4,
        adapter = "app.privateroom3.LeaderExchangeSpecieNotify#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val leaderExchangeSpecie: LeaderExchangeSpecieNotify? = null,
    @field:WireField(
        tag = 5,
        adapter = "app.notify.GameRewardBulletChatMessage#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val gameRewardBulletChat: GameRewardBulletChatMessage? = null,
    @field:WireField(
        tag = 6,
        adapter = "app.privateroom3.NotifyUid#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val notifyUid: NotifyUid? = null,
    @field:WireField(
        tag = 7,
        adapter = "app.privateroom3.NotifyLiveTicketSwitch#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6
    )
    val liveTicketSwitch: NotifyLiveTicketSwitch? = null,
    @field:WireField(
        tag = 8,
        adapter = "app.privateroom3.GiftActionList#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7
    )
    val giftActionList: GiftActionList? = null,
    @field:WireField(
        tag = 9,
        adapter = "app.live.proto.ToolboxSwitchUpdate#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8
    )
    val toolboxSwitchUpdate: ToolboxSwitchUpdate? = null,
    @field:WireField(
        tag = 10,
        adapter = "app.live.proto.GiftTipsMessage#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9
    )
    val giftTipsMessage: GiftTipsMessage? = null,
    @field:WireField(
        tag = 11,
        adapter = "app.live.proto.LiveSidebarUse#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10
    )
    val liveSidebarUse: LiveSidebarUse? = null,
    @field:WireField(
        tag = 12,
        adapter = "app.privateroom3.NotifyExtraGiftSpecieChange#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 11
    )
    val extraGiftSpecieChange: NotifyExtraGiftSpecieChange? = null,
    @field:WireField(
        tag = 13,
        adapter = "app.privateroom3.RoomRankingChange#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 12
    )
    val roomRankingChange: RoomRankingChange? = null,
    @field:WireField(
        tag = 14,
        adapter = "app.privateroom3.HourlyRankingNotify#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 13
    )
    val hourlyRanking: HourlyRankingNotify? = null,
    @field:WireField(
        tag = 15,
        adapter = "app.privateroom3.SpecieSettleEvent#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 14
    )
    val specieSettleEvent: SpecieSettleEvent? = null,
    @field:WireField(
        tag = 16,
        adapter = "app.privateroom3.NotifyAnchorChangeAvatar#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 15
    )
    val anchorChangeAvatar: NotifyAnchorChangeAvatar? = null,
    @field:WireField(
        tag = 17,
        adapter = "app.privateroom3.NotifyHallRefresh#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 16
    )
    val hallRefresh: NotifyHallRefresh? = null,
    @field:WireField(
        tag = 18,
        adapter = "app.privateroom3.NotifyAfterCallAction#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 17
    )
    val afterCallAction: NotifyAfterCallAction? = null,
    @field:WireField(
        tag = 19,
        adapter = "app.privateroom3.LiveIdMessage#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 18
    )
    val liveIdMessage: LiveIdMessage? = null,
    @field:WireField(
        tag = 20,
        adapter = "app.privateroom3.NotifyMelraRaStatusChange#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 19
    )
    val melraRaStatusChange: NotifyMelraRaStatusChange? = null,
    @field:WireField(
        tag = 21,
        adapter = "api.notify.BalanceNotice#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 20
    )
    val balanceNotice: BalanceNotice? = null,
    @field:WireField(
        tag = 22,
        adapter = "app.privateroom3.ShowBlueGemsExchangeUrl#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 21
    )
    val blueGemsExchangeUrl: ShowBlueGemsExchangeUrl? = null,
    @field:WireField(
        tag = 23,
        adapter = "app.privateroom3.PrivateRoomEndEvent#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 22
    )
    val privateRoomEnd: PrivateRoomEndEvent? = null,
    @field:WireField(
        tag = 24,
        adapter = "app.privateroom3.PrivateRoomChargingReminder#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 23
    )
    val privateRoomChargingReminder: PrivateRoomChargingReminder? = null,
    @field:WireField(
        tag = 25,
        adapter = "app.privateroom3.RoomCallMinuteShortage#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 24
    )
    val roomCallMinuteShortage: RoomCallMinuteShortage? = null,
    @field:WireField(
        tag = 26,
        adapter = "app.privateroom3.PrivateRoomPermissionUpdate#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 25
    )
    val privateRoomPermissionUpdate: PrivateRoomPermissionUpdate? = null,
    @field:WireField(
        tag = 27,
        adapter = "app.privateroom3.PopupPush#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 26
    )
    val popupPush: PopupPush? = null,
    @field:WireField(
        tag = 28,
        adapter = "api.notify.NotifySocialGame#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 27
    )
    val socialGame: NotifySocialGame? = null,
    @field:WireField(
        tag = 29,
        adapter = "app.privateroom3.LiveAuditNotify#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 28
    )
    val liveAuditNotify: LiveAuditNotify? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ApiNotify, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException("ApiNotify has no builder")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ApiNotify) return false
        if (unknownFields != other.unknownFields) return false
        if (couponObtain != other.couponObtain) return false
        if (anchorRecallBell != other.anchorRecallBell) return false
        if (eventReport != other.eventReport) return false
        if (leaderExchangeSpecie != other.leaderExchangeSpecie) return false
        if (gameRewardBulletChat != other.gameRewardBulletChat) return false
        if (notifyUid != other.notifyUid) return false
        if (liveTicketSwitch != other.liveTicketSwitch) return false
        if (giftActionList != other.giftActionList) return false
        if (toolboxSwitchUpdate != other.toolboxSwitchUpdate) return false
        if (giftTipsMessage != other.giftTipsMessage) return false
        if (liveSidebarUse != other.liveSidebarUse) return false
        if (extraGiftSpecieChange != other.extraGiftSpecieChange) return false
        if (roomRankingChange != other.roomRankingChange) return false
        if (hourlyRanking != other.hourlyRanking) return false
        if (specieSettleEvent != other.specieSettleEvent) return false
        if (anchorChangeAvatar != other.anchorChangeAvatar) return false
        if (hallRefresh != other.hallRefresh) return false
        if (afterCallAction != other.afterCallAction) return false
        if (liveIdMessage != other.liveIdMessage) return false
        if (melraRaStatusChange != other.melraRaStatusChange) return false
        if (balanceNotice != other.balanceNotice) return false
        if (blueGemsExchangeUrl != other.blueGemsExchangeUrl) return false
        if (privateRoomEnd != other.privateRoomEnd) return false
        if (privateRoomChargingReminder != other.privateRoomChargingReminder) return false
        if (roomCallMinuteShortage != other.roomCallMinuteShortage) return false
        if (privateRoomPermissionUpdate != other.privateRoomPermissionUpdate) return false
        if (popupPush != other.popupPush) return false
        if (socialGame != other.socialGame) return false
        if (liveAuditNotify != other.liveAuditNotify) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (couponObtain?.hashCode() ?: 0)
            result = result * 37 + (anchorRecallBell?.hashCode() ?: 0)
            result = result * 37 + (eventReport?.hashCode() ?: 0)
            result = result * 37 + (leaderExchangeSpecie?.hashCode() ?: 0)
            result = result * 37 + (gameRewardBulletChat?.hashCode() ?: 0)
            result = result * 37 + (notifyUid?.hashCode() ?: 0)
            result = result * 37 + (liveTicketSwitch?.hashCode() ?: 0)
            result = result * 37 + (giftActionList?.hashCode() ?: 0)
            result = result * 37 + (toolboxSwitchUpdate?.hashCode() ?: 0)
            result = result * 37 + (giftTipsMessage?.hashCode() ?: 0)
            result = result * 37 + (liveSidebarUse?.hashCode() ?: 0)
            result = result * 37 + (extraGiftSpecieChange?.hashCode() ?: 0)
            result = result * 37 + (roomRankingChange?.hashCode() ?: 0)
            result = result * 37 + (hourlyRanking?.hashCode() ?: 0)
            result = result * 37 + (specieSettleEvent?.hashCode() ?: 0)
            result = result * 37 + (anchorChangeAvatar?.hashCode() ?: 0)
            result = result * 37 + (hallRefresh?.hashCode() ?: 0)
            result = result * 37 + (afterCallAction?.hashCode() ?: 0)
            result = result * 37 + (liveIdMessage?.hashCode() ?: 0)
            result = result * 37 + (melraRaStatusChange?.hashCode() ?: 0)
            result = result * 37 + (balanceNotice?.hashCode() ?: 0)
            result = result * 37 + (blueGemsExchangeUrl?.hashCode() ?: 0)
            result = result * 37 + (privateRoomEnd?.hashCode() ?: 0)
            result = result * 37 + (privateRoomChargingReminder?.hashCode() ?: 0)
            result = result * 37 + (roomCallMinuteShortage?.hashCode() ?: 0)
            result = result * 37 + (privateRoomPermissionUpdate?.hashCode() ?: 0)
            result = result * 37 + (popupPush?.hashCode() ?: 0)
            result = result * 37 + (socialGame?.hashCode() ?: 0)
            result = result * 37 + (liveAuditNotify?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (couponObtain != null) result += "couponObtain=" + couponObtain
        if (anchorRecallBell != null) result += "anchorRecallBell=" + anchorRecallBell
        if (eventReport != null) result += "eventReport=" + eventReport
        if (leaderExchangeSpecie != null) result += "leaderExchangeSpecie=" + leaderExchangeSpecie
        if (gameRewardBulletChat != null) result += "gameRewardBulletChat=" + gameRewardBulletChat
        if (notifyUid != null) result += "notifyUid=" + notifyUid
        if (liveTicketSwitch != null) result += "liveTicketSwitch=" + liveTicketSwitch
        if (giftActionList != null) result += "giftActionList=" + giftActionList
        if (toolboxSwitchUpdate != null) result += "toolboxSwitchUpdate=" + toolboxSwitchUpdate
        if (giftTipsMessage != null) result += "giftTipsMessage=" + giftTipsMessage
        if (liveSidebarUse != null) result += "liveSidebarUse=" + liveSidebarUse
        if (extraGiftSpecieChange != null) result += "extraGiftSpecieChange=" + extraGiftSpecieChange
        if (roomRankingChange != null) result += "roomRankingChange=" + roomRankingChange
        if (hourlyRanking != null) result += "hourlyRanking=" + hourlyRanking
        if (specieSettleEvent != null) result += "specieSettleEvent=" + specieSettleEvent
        if (anchorChangeAvatar != null) result += "anchorChangeAvatar=" + anchorChangeAvatar
        if (hallRefresh != null) result += "hallRefresh=" + hallRefresh
        if (afterCallAction != null) result += "afterCallAction=" + afterCallAction
        if (liveIdMessage != null) result += "liveIdMessage=" + liveIdMessage
        if (melraRaStatusChange != null) result += "melraRaStatusChange=" + melraRaStatusChange
        if (balanceNotice != null) result += "balanceNotice=" + balanceNotice
        if (blueGemsExchangeUrl != null) result += "blueGemsExchangeUrl=" + blueGemsExchangeUrl
        if (privateRoomEnd != null) result += "privateRoomEnd=" + privateRoomEnd
        if (privateRoomChargingReminder != null) result += "privateRoomChargingReminder=" + privateRoomChargingReminder
        if (roomCallMinuteShortage != null) result += "roomCallMinuteShortage=" + roomCallMinuteShortage
        if (privateRoomPermissionUpdate != null) result += "privateRoomPermissionUpdate=" + privateRoomPermissionUpdate
        if (popupPush != null) result += "popupPush=" + popupPush
        if (socialGame != null) result += "socialGame=" + socialGame
        if (liveAuditNotify != null) result += "liveAuditNotify=" + liveAuditNotify
        return result.joinToString(prefix = "ApiNotify{", separator = ", ", postfix = "}")
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ApiNotify> = object : ProtoAdapter<ApiNotify>(
            FieldEncoding.LENGTH_DELIMITED,
            ApiNotify::class,
            null,
            Syntax.PROTO_3,
            null,
            null
        ) {
            override fun encodedSize(value: ApiNotify): Int {
                var size = value.unknownFields.size
                size += CouponDetailMessage.ADAPTER.encodedSizeWithTag(1, value.couponObtain)
                size += NotifyAnchorRecallBell.ADAPTER.encodedSizeWithTag(2, value.anchorRecallBell)
                size += EventReport.ADAPTER.encodedSizeWithTag(3, value.eventReport)
                size += LeaderExchangeSpecieNotify.ADAPTER.encodedSizeWithTag(4, value.leaderExchangeSpecie)
                size += GameRewardBulletChatMessage.ADAPTER.encodedSizeWithTag(5, value.gameRewardBulletChat)
                size += NotifyUid.ADAPTER.encodedSizeWithTag(6, value.notifyUid)
                size += NotifyLiveTicketSwitch.ADAPTER.encodedSizeWithTag(7, value.liveTicketSwitch)
                size += GiftActionList.ADAPTER.encodedSizeWithTag(8, value.giftActionList)
                size += ToolboxSwitchUpdate.ADAPTER.encodedSizeWithTag(9, value.toolboxSwitchUpdate)
                size += GiftTipsMessage.ADAPTER.encodedSizeWithTag(10, value.giftTipsMessage)
                size += LiveSidebarUse.ADAPTER.encodedSizeWithTag(11, value.liveSidebarUse)
                size += NotifyExtraGiftSpecieChange.ADAPTER.encodedSizeWithTag(12, value.extraGiftSpecieChange)
                size += RoomRankingChange.ADAPTER.encodedSizeWithTag(13, value.roomRankingChange)
                size += HourlyRankingNotify.ADAPTER.encodedSizeWithTag(14, value.hourlyRanking)
                size += SpecieSettleEvent.ADAPTER.encodedSizeWithTag(15, value.specieSettleEvent)
                size += NotifyAnchorChangeAvatar.ADAPTER.encodedSizeWithTag(16, value.anchorChangeAvatar)
                size += NotifyHallRefresh.ADAPTER.encodedSizeWithTag(17, value.hallRefresh)
                size += NotifyAfterCallAction.ADAPTER.encodedSizeWithTag(18, value.afterCallAction)
                size += LiveIdMessage.ADAPTER.encodedSizeWithTag(19, value.liveIdMessage)
                size += NotifyMelraRaStatusChange.ADAPTER.encodedSizeWithTag(20, value.melraRaStatusChange)
                size += BalanceNotice.ADAPTER.encodedSizeWithTag(21, value.balanceNotice)
                size += ShowBlueGemsExchangeUrl.ADAPTER.encodedSizeWithTag(22, value.blueGemsExchangeUrl)
                size += PrivateRoomEndEvent.ADAPTER.encodedSizeWithTag(23, value.privateRoomEnd)
                size += PrivateRoomChargingReminder.ADAPTER.encodedSizeWithTag(24, value.privateRoomChargingReminder)
                size += RoomCallMinuteShortage.ADAPTER.encodedSizeWithTag(25, value.roomCallMinuteShortage)
                size += PrivateRoomPermissionUpdate.ADAPTER.encodedSizeWithTag(26, value.privateRoomPermissionUpdate)
                size += PopupPush.ADAPTER.encodedSizeWithTag(27, value.popupPush)
                size += NotifySocialGame.ADAPTER.encodedSizeWithTag(28, value.socialGame)
                size += LiveAuditNotify.ADAPTER.encodedSizeWithTag(29, value.liveAuditNotify)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ApiNotify) {
                CouponDetailMessage.ADAPTER.encodeWithTag(writer, 1, value.couponObtain)
                NotifyAnchorRecallBell.ADAPTER.encodeWithTag(writer, 2, value.anchorRecallBell)
                EventReport.ADAPTER.encodeWithTag(writer, 3, value.eventReport)
                LeaderExchangeSpecieNotify.ADAPTER.encodeWithTag(writer, 4, value.leaderExchangeSpecie)
                GameRewardBulletChatMessage.ADAPTER.encodeWithTag(writer, 5, value.gameRewardBulletChat)
                NotifyUid.ADAPTER.encodeWithTag(writer, 6, value.notifyUid)
                NotifyLiveTicketSwitch.ADAPTER.encodeWithTag(writer, 7, value.liveTicketSwitch)
                GiftActionList.ADAPTER.encodeWithTag(writer, 8, value.giftActionList)
                ToolboxSwitchUpdate.ADAPTER.encodeWithTag(writer, 9, value.toolboxSwitchUpdate)
                GiftTipsMessage.ADAPTER.encodeWithTag(writer, 10, value.giftTipsMessage)
                LiveSidebarUse.ADAPTER.encodeWithTag(writer, 11, value.liveSidebarUse)
                NotifyExtraGiftSpecieChange.ADAPTER.encodeWithTag(writer, 12, value.extraGiftSpecieChange)
                RoomRankingChange.ADAPTER.encodeWithTag(writer, 13, value.roomRankingChange)
                HourlyRankingNotify.ADAPTER.encodeWithTag(writer, 14, value.hourlyRanking)
                SpecieSettleEvent.ADAPTER.encodeWithTag(writer, 15, value.specieSettleEvent)
                NotifyAnchorChangeAvatar.ADAPTER.encodeWithTag(writer, 16, value.anchorChangeAvatar)
                NotifyHallRefresh.ADAPTER.encodeWithTag(writer, 17, value.hallRefresh)
                NotifyAfterCallAction.ADAPTER.encodeWithTag(writer, 18, value.afterCallAction)
                LiveIdMessage.ADAPTER.encodeWithTag(writer, 19, value.liveIdMessage)
                NotifyMelraRaStatusChange.ADAPTER.encodeWithTag(writer, 20, value.melraRaStatusChange)
                BalanceNotice.ADAPTER.encodeWithTag(writer, 21, value.balanceNotice)
                ShowBlueGemsExchangeUrl.ADAPTER.encodeWithTag(writer, 22, value.blueGemsExchangeUrl)
                PrivateRoomEndEvent.ADAPTER.encodeWithTag(writer, 23, value.privateRoomEnd)
                PrivateRoomChargingReminder.ADAPTER.encodeWithTag(writer, 24, value.privateRoomChargingReminder)
                RoomCallMinuteShortage.ADAPTER.encodeWithTag(writer, 25, value.roomCallMinuteShortage)
                PrivateRoomPermissionUpdate.ADAPTER.encodeWithTag(writer, 26, value.privateRoomPermissionUpdate)
                PopupPush.ADAPTER.encodeWithTag(writer, 27, value.popupPush)
                NotifySocialGame.ADAPTER.encodeWithTag(writer, 28, value.socialGame)
                LiveAuditNotify.ADAPTER.encodeWithTag(writer, 29, value.liveAuditNotify)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds from the end, so fields go in last-to-first.
            override fun encode(writer: ReverseProtoWriter, value: ApiNotify) {
                writer.writeBytes(value.unknownFields)
                LiveAuditNotify.ADAPTER.encodeWithTag(writer, 29, value.liveAuditNotify)
                NotifySocialGame.ADAPTER.encodeWithTag(writer, 28, value.socialGame)
                PopupPush.ADAPTER.encodeWithTag(writer, 27, value.popupPush)
                PrivateRoomPermissionUpdate.ADAPTER.encodeWithTag(writer, 26, value.privateRoomPermissionUpdate)
                RoomCallMinuteShortage.ADAPTER.encodeWithTag(writer, 25, value.roomCallMinuteShortage)
                PrivateRoomChargingReminder.ADAPTER.encodeWithTag(writer, 24, value.privateRoomChargingReminder)
                PrivateRoomEndEvent.ADAPTER.encodeWithTag(writer, 23, value.privateRoomEnd)
                ShowBlueGemsExchangeUrl.ADAPTER.encodeWithTag(writer, 22, value.blueGemsExchangeUrl)
                BalanceNotice.ADAPTER.encodeWithTag(writer, 21, value.balanceNotice)
                NotifyMelraRaStatusChange.ADAPTER.encodeWithTag(writer, 20, value.melraRaStatusChange)
                LiveIdMessage.ADAPTER.encodeWithTag(writer, 19, value.liveIdMessage)
                NotifyAfterCallAction.ADAPTER.encodeWithTag(writer, 18, value.afterCallAction)
                NotifyHallRefresh.ADAPTER.encodeWithTag(writer, 17, value.hallRefresh)
                NotifyAnchorChangeAvatar.ADAPTER.encodeWithTag(writer, 16, value.anchorChangeAvatar)
                SpecieSettleEvent.ADAPTER.encodeWithTag(writer, 15, value.specieSettleEvent)
                HourlyRankingNotify.ADAPTER.encodeWithTag(writer, 14, value.hourlyRanking)
                RoomRankingChange.ADAPTER.encodeWithTag(writer, 13, value.roomRankingChange)
                NotifyExtraGiftSpecieChange.ADAPTER.encodeWithTag(writer, 12, value.extraGiftSpecieChange)
                LiveSidebarUse.ADAPTER.encodeWithTag(writer, 11, value.liveSidebarUse)
                GiftTipsMessage.ADAPTER.encodeWithTag(writer, 10, value.giftTipsMessage)
                ToolboxSwitchUpdate.ADAPTER.encodeWithTag(writer, 9, value.toolboxSwitchUpdate)
                GiftActionList.ADAPTER.encodeWithTag(writer, 8, value.giftActionList)
                NotifyLiveTicketSwitch.ADAPTER.encodeWithTag(writer, 7, value.liveTicketSwitch)
                NotifyUid.ADAPTER.encodeWithTag(writer, 6, value.notifyUid)
                GameRewardBulletChatMessage.ADAPTER.encodeWithTag(writer, 5, value.gameRewardBulletChat)
                LeaderExchangeSpecieNotify.ADAPTER.encodeWithTag(writer, 4, value.leaderExchangeSpecie)
                EventReport.ADAPTER.encodeWithTag(writer, 3, value.eventReport)
                NotifyAnchorRecallBell.ADAPTER.encodeWithTag(writer, 2, value.anchorRecallBell)
                CouponDetailMessage.ADAPTER.encodeWithTag(writer, 1, value.couponObtain)
            }

            override fun decode(reader: ProtoReader): ApiNotify {
                var couponObtain: CouponDetailMessage? = null
                var anchorRecallBell: NotifyAnchorRecallBell? = null
                var eventReport: EventReport? = null
                var leaderExchangeSpecie: LeaderExchangeSpecieNotify? = null
                var gameRewardBulletChat: GameRewardBulletChatMessage? = null
                var notifyUid: NotifyUid? = null
                var liveTicketSwitch: NotifyLiveTicketSwitch? = null
                var giftActionList: GiftActionList? = null
                var toolboxSwitchUpdate: ToolboxSwitchUpdate? = null
                var giftTipsMessage: GiftTipsMessage? = null
                var liveSidebarUse: LiveSidebarUse? = null
                var extraGiftSpecieChange: NotifyExtraGiftSpecieChange? = null
                var roomRankingChange: RoomRankingChange? = null
                var hourlyRanking: HourlyRankingNotify? = null
                var specieSettleEvent: SpecieSettleEvent? = null
                var anchorChangeAvatar: NotifyAnchorChangeAvatar? = null
                var hallRefresh: NotifyHallRefresh? = null
                var afterCallAction: NotifyAfterCallAction? = null
                var liveIdMessage: LiveIdMessage? = null
                var melraRaStatusChange: NotifyMelraRaStatusChange? = null
                var balanceNotice: BalanceNotice? = null
                var blueGemsExchangeUrl: ShowBlueGemsExchangeUrl? = null
                var privateRoomEnd: PrivateRoomEndEvent? = null
                var privateRoomChargingReminder: PrivateRoomChargingReminder? = null
                var roomCallMinuteShortage: RoomCallMinuteShortage? = null
                var privateRoomPermissionUpdate: PrivateRoomPermissionUpdate? = null
                var popupPush: PopupPush? = null
                var socialGame: NotifySocialGame? = null
                var liveAuditNotify: LiveAuditNotify? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> couponObtain = CouponDetailMessage.ADAPTER.decode(reader)
                        2 -> anchorRecallBell = NotifyAnchorRecallBell.ADAPTER.decode(reader)
                        3 -> eventReport = EventReport.ADAPTER.decode(reader)
                        4 -> leaderExchangeSpecie = LeaderExchangeSpecieNotify.ADAPTER.decode(reader)
                        5 -> gameRewardBulletChat = GameRewardBulletChatMessage.ADAPTER.decode(reader)
                        6 -> notifyUid = NotifyUid.ADAPTER.decode(reader)
                        7 -> liveTicketSwitch = NotifyLiveTicketSwitch.ADAPTER.decode(reader)
                        8 -> giftActionList = GiftActionList.ADAPTER.decode(reader)
                        9 -> toolboxSwitchUpdate = ToolboxSwitchUpdate.ADAPTER.decode(reader)
                        10 -> giftTipsMessage = GiftTipsMessage.ADAPTER.decode(reader)
                        11 -> liveSidebarUse = LiveSidebarUse.ADAPTER.decode(reader)
                        12 -> extraGiftSpecieChange = NotifyExtraGiftSpecieChange.ADAPTER.decode(reader)
                        13 -> roomRankingChange = RoomRankingChange.ADAPTER.decode(reader)
                        14 -> hourlyRanking = HourlyRankingNotify.ADAPTER.decode(reader)
                        15 -> specieSettleEvent = SpecieSettleEvent.ADAPTER.decode(reader)
                        16 -> anchorChangeAvatar = NotifyAnchorChangeAvatar.ADAPTER.decode(reader)
                        17 -> hallRefresh = NotifyHallRefresh.ADAPTER.decode(reader)
                        18 -> afterCallAction = NotifyAfterCallAction.ADAPTER.decode(reader)
                        19 -> liveIdMessage = LiveIdMessage.ADAPTER.decode(reader)
                        20 -> melraRaStatusChange = NotifyMelraRaStatusChange.ADAPTER.decode(reader)
                        21 -> balanceNotice = BalanceNotice.ADAPTER.decode(reader)
                        22 -> blueGemsExchangeUrl = ShowBlueGemsExchangeUrl.ADAPTER.decode(reader)
                        23 -> privateRoomEnd = PrivateRoomEndEvent.ADAPTER.decode(reader)
                        24 -> privateRoomChargingReminder = PrivateRoomChargingReminder.ADAPTER.decode(reader)
                        25 -> roomCallMinuteShortage = RoomCallMinuteShortage.ADAPTER.decode(reader)
                        26 -> privateRoomPermissionUpdate = PrivateRoomPermissionUpdate.ADAPTER.decode(reader)
                        27 -> popupPush = PopupPush.ADAPTER.decode(reader)
                        28 -> socialGame = NotifySocialGame.ADAPTER.decode(reader)
                        29 -> liveAuditNotify = LiveAuditNotify.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ApiNotify(
                    couponObtain = couponObtain,
                    anchorRecallBell = anchorRecallBell,
                    eventReport = eventReport,
                    leaderExchangeSpecie = leaderExchangeSpecie,
                    gameRewardBulletChat = gameRewardBulletChat,
                    notifyUid = notifyUid,
                    liveTicketSwitch = liveTicketSwitch,
                    giftActionList = giftActionList,
                    toolboxSwitchUpdate = toolboxSwitchUpdate,
                    giftTipsMessage = giftTipsMessage,
                    liveSidebarUse = liveSidebarUse,
                    extraGiftSpecieChange = extraGiftSpecieChange,
                    roomRankingChange = roomRankingChange,
                    hourlyRanking = hourlyRanking,
                    specieSettleEvent = specieSettleEvent,
                    anchorChangeAvatar = anchorChangeAvatar,
                    hallRefresh = hallRefresh,
                    afterCallAction = afterCallAction,
                    liveIdMessage = liveIdMessage,
                    melraRaStatusChange = melraRaStatusChange,
                    balanceNotice = balanceNotice,
                    blueGemsExchangeUrl = blueGemsExchangeUrl,
                    privateRoomEnd = privateRoomEnd,
                    privateRoomChargingReminder = privateRoomChargingReminder,
                    roomCallMinuteShortage = roomCallMinuteShortage,
                    privateRoomPermissionUpdate = privateRoomPermissionUpdate,
                    popupPush = popupPush,
                    socialGame = socialGame,
                    liveAuditNotify = liveAuditNotify,
                    unknownFields = unknownFields
                )
            }

            override fun redact(value: ApiNotify): ApiNotify = ApiNotify(
                couponObtain = value.couponObtain?.let { CouponDetailMessage.ADAPTER.redact(it) },
                anchorRecallBell = value.anchorRecallBell?.let { NotifyAnchorRecallBell.ADAPTER.redact(it) },
                eventReport = value.eventReport?.let { EventReport.ADAPTER.redact(it) },
                leaderExchangeSpecie = value.leaderExchangeSpecie?.let { LeaderExchangeSpecieNotify.ADAPTER.redact(it) },
                gameRewardBulletChat = value.gameRewardBulletChat?.let { GameRewardBulletChatMessage.ADAPTER.redact(it) },
                notifyUid = value.notifyUid?.let { NotifyUid.ADAPTER.redact(it) },
                liveTicketSwitch = value.liveTicketSwitch?.let { NotifyLiveTicketSwitch.ADAPTER.redact(it) },
                giftActionList = value.giftActionList?.let { GiftActionList.ADAPTER.redact(it) },
                toolboxSwitchUpdate = value.toolboxSwitchUpdate?.let { ToolboxSwitchUpdate.ADAPTER.redact(it) },
                giftTipsMessage = value.giftTipsMessage?.let { GiftTipsMessage.ADAPTER.redact(it) },
                liveSidebarUse = value.liveSidebarUse?.let { LiveSidebarUse.ADAPTER.redact(it) },
                extraGiftSpecieChange = value.extraGiftSpecieChange?.let { NotifyExtraGiftSpecieChange.ADAPTER.redact(it) },
                roomRankingChange = value.roomRankingChange?.let { RoomRankingChange.ADAPTER.redact(it) },
                hourlyRanking = value.hourlyRanking?.let { HourlyRankingNotify.ADAPTER.redact(it) },
                specieSettleEvent = value.specieSettleEvent?.let { SpecieSettleEvent.ADAPTER.redact(it) },
                anchorChangeAvatar = value.anchorChangeAvatar?.let { NotifyAnchorChangeAvatar.ADAPTER.redact(it) },
                hallRefresh = value.hallRefresh?.let { NotifyHallRefresh.ADAPTER.redact(it) },
                afterCallAction = value.afterCallAction?.let { NotifyAfterCallAction.ADAPTER.redact(it) },
                liveIdMessage = value.liveIdMessage?.let { LiveIdMessage.ADAPTER.redact(it) },
                melraRaStatusChange = value.melraRaStatusChange?.let { NotifyMelraRaStatusChange.ADAPTER.redact(it) },
                balanceNotice = value.balanceNotice?.let { BalanceNotice.ADAPTER.redact(it) },
                blueGemsExchangeUrl = value.blueGemsExchangeUrl?.let { ShowBlueGemsExchangeUrl.ADAPTER.redact(it) },
                privateRoomEnd = value.privateRoomEnd?.let { PrivateRoomEndEvent.ADAPTER.redact(it) },
                privateRoomChargingReminder = value.privateRoomChargingReminder?.let { PrivateRoomChargingReminder.ADAPTER.redact(it) },
                roomCallMinuteShortage = value.roomCallMinuteShortage?.let { RoomCallMinuteShortage.ADAPTER.redact(it) },
                privateRoomPermissionUpdate = value.privateRoomPermissionUpdate?.let { PrivateRoomPermissionUpdate.ADAPTER.redact(it) },
                popupPush = value.popupPush?.let { PopupPush.ADAPTER.redact(it) },
                socialGame = value.socialGame?.let { NotifySocialGame.ADAPTER.redact(it) },
                liveAuditNotify = value.liveAuditNotify?.let { LiveAuditNotify.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
