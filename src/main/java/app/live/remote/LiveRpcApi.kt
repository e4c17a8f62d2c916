package app.live.remote

import app.live.proto.EmptyMessage
import app.live.proto.EmptyPayload
import app.live.proto.EmptyRequest
import app.live.proto.EmptyRequestMessage
import app.live.proto.GetGiftActionScene
import app.live.proto.GetEnterTicketInfoScene
import app.live.proto.GetGiftActionResponse
import app.live.proto.LiveBonusInfo
import app.live.proto.LiveRoomPage
import app.live.proto.LiveStatus
import app.live.proto.LiveToolboxSwitchReq
import app.live.proto.RoomType
import app.live.proto.TicketInfo2
import app.live.proto.ToolboxSwitchList
import app.live.proto.UpdateGiftActionReq
import app.live.proto.UpdateGiftActionRsp
import app.result.Result2

/** Live-room calls to the backend; each one sends one request and returns its result or failure. */
interface LiveRpcApi {

    /** One page of the live lobby's rooms. */
    suspend fun fetchRoomList(): Result2<LiveRoomPage>

    suspend fun sendGift(sessionId: String, batchSize: Long): Result2<EmptyRequest>

    suspend fun updateGiftAction(request: UpdateGiftActionReq): Result2<UpdateGiftActionRsp>

    suspend fun fetchRightSidebar(scene: Int, chatRoomId: String): Result2<LiveBonusInfo>

    suspend fun call(identity: String): Result2<Unit>

    suspend fun fetchLiveStatus(id: String, roomType: RoomType): Result2<LiveStatus>

    suspend fun getGiftAction(chatRoomId: String, extra: GetGiftActionScene): Result2<GetGiftActionResponse>

    suspend fun submitTask(chatRoomId: String): Result2<EmptyMessage>

    suspend fun getToolboxSwitches(input: String): Result2<ToolboxSwitchList>

    suspend fun buyTicket(input: String): Result2<EmptyRequestMessage>

    suspend fun getEnterTicketInfo(metaId: String, scene: GetEnterTicketInfoScene): Result2<TicketInfo2>

    suspend fun setHostMode(request: LiveToolboxSwitchReq): Result2<EmptyPayload>
}
