package app.remote.adapter

import app.group.model.BatchGetBizGroupInfoReq
import app.group.model.BatchGetBizGroupInfoRsp
import app.group.model.CreateGroupId
import app.group.model.CreateGroupReq
import app.group.model.GetGroupMembersReq
import app.group.model.GetGroupMembersRsp
import app.group.model.GroupFlag
import app.group.model.GroupIdValue
import app.group.model.GroupMarker
import app.group.model.GroupNote
import app.group.model.GroupSignal
import app.group.model.GroupTag
import app.group.model.GroupToken
import app.group.model.InviteGroupId
import app.group.model.InviteUserReq
import app.group.model.KickUserReq
import app.group.model.ReportGroupReq
import app.group.model.UpdateGroupInfoReq
import app.result.Result2
import app.group.model.MuteGroupReq

/**
 * Group-chat requests, each answered with a [Result2]; [RemoteServiceAdapter] implements them and
 * [SessionHolder] hands out the shared instance.
 */
interface RequestHandler {
    suspend fun requestSession(request: UpdateGroupInfoReq): Result2<GroupTag>

    suspend fun createGroup(request: CreateGroupReq): Result2<CreateGroupId>

    suspend fun streamSession(request: ReportGroupReq): Result2<*>

    suspend fun kickUsers(request: KickUserReq): Result2<GroupNote>

    suspend fun acceptInvite(request: InviteGroupId): Result2<GroupToken>

    suspend fun batchGetGroupInfo(request: BatchGetBizGroupInfoReq): Result2<BatchGetBizGroupInfoRsp>

    suspend fun muteUsers(request: MuteGroupReq): Result2<GroupFlag>

    suspend fun fetchGroupInfo(request: GroupIdValue): Result2<GroupSignal>

    suspend fun inviteUsers(request: InviteUserReq): Result2<GroupMarker>

    suspend fun getGroupMembers(request: GetGroupMembersReq): Result2<GetGroupMembersRsp>
}
