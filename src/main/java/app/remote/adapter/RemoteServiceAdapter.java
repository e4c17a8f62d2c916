/*
 * Implements RequestHandler on top of a GroupService. Each method builds the matching wire request
 * from the model request, always with ByteString.EMPTY as its last argument. It then calls a
 * GroupService method with the user-action RPC reason, two nulls and CachePolicy.MIDDLE, and gets
 * a Flow back. That Flow is given to a session object, which withContext runs on Dispatchers.IO;
 * the session takes the first response and maps it into a Result2. Calls share no state beyond the
 * injected service.
 */
package app.remote.adapter;

import okio.ByteString;

import app.group.AcceptInviteRsp;
import app.group.CreateGroupRsp;
import app.group.EmptyMessage;
import app.group.EmptyMessage2;
import app.group.EmptyResponse;
import app.group.EmptyStatusResponse;
import app.group.GroupIdList;
import app.group.GroupIdRequest;
import app.group.GroupIdRequest2;
import app.group.GroupInfoList;
import app.group.GroupInfoRequest;
import app.group.GroupInviteRequest;
import app.group.GroupReport;
import app.group.GroupService;
import app.group.KickUserRequest;
import app.group.InviteUserResponse;
import app.group.KickUserResponse;
import app.group.MuteGroupRequest;

import app.group.model.BatchGetBizGroupInfoReq;
import app.group.model.BatchGetBizGroupInfoRsp;
import app.group.model.CreateGroupId;
import app.group.model.CreateGroupReq;
import app.group.model.GetGroupMembersReq;
import app.group.model.GetGroupMembersRsp;
import app.group.model.GroupIdValue;
import app.group.model.GroupMarker;
import app.group.model.GroupFlag;
import app.group.model.GroupNote;
import app.group.model.GroupSignal;
import app.group.model.GroupTag;
import app.group.model.GroupToken;
import app.group.model.InviteGroupId;
import app.group.model.InviteUserReq;
import app.group.model.KickUserReq;
import app.group.model.MuteGroupReq;
import app.group.model.ReportGroupReq;
import app.group.model.UpdateGroupInfoReq;

import app.net3.ApiResponse;
import app.result.Result2;
import app.rpc.CachePolicy;
import app.text.AppHelper;

import com.alnera.lib.scommon.RPCReason;
import com.alnera.video.vibe.internal.dialog.ValidateContinuation;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;

// Each call issues a user-action RPC and maps its first response on the IO dispatcher.
public final class RemoteServiceAdapter implements RequestHandler {

    /**
     * Set once in the constructor and used by every method; each call gets its own Flow and
     * session.
     */
    public final GroupService service;

    public RemoteServiceAdapter(GroupService service) {
        this.service = service;
    }

    @Override
    public final Object requestSession(UpdateGroupInfoReq request, Continuation<? super Result2<GroupTag>> continuation) {
        // Update-name requests go out through fetchGroupTags. The service call runs in the
        // caller's context, and only the collection of its first response moves to the IO
        // dispatcher.
        Flow flow = service.fetchGroupTags(new GroupInfoRequest(request.getGroupId(), request.getName(), ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // The session is built with a null completion; withContext starts it through create with
        // its own completion. The returned Object is either the finished Result2 or
        // COROUTINE_SUSPENDED for the caller to handle.
        return BuildersKt.withContext(Dispatchers.getIO(), new UpdateGroupNameSession(flow, null), continuation);
    }

    @Override
    public final Object createGroup(CreateGroupReq request, Continuation<? super Result2<CreateGroupId>> continuation) {
        // Only the name and invitee uids are copied into the wire request, which is sent through
        // fetchGroupSettings.
        Flow flow = service.fetchGroupSettings(new app.group.CreateGroupReq(request.getName(), request.getInviteeUids(), ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getIO(), new CreateGroupSession(flow, null), continuation);
    }

    @Override
    public final Object streamSession(ReportGroupReq request, Continuation<? super Result2<?>> continuation) {
        // A report carries the group id and reason through fetchGroupRoles; the declared
        // Result2<?> leaves the payload type to ReportGroupSession.
        Flow flow = service.fetchGroupRoles(new GroupReport(request.getGroupId(), request.getReason(), ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getIO(), new ReportGroupSession(flow, null), continuation);
    }

    @Override
    public final Object kickUsers(KickUserReq request, Continuation<? super Result2<GroupNote>> continuation) {
        // KickUserRequest takes the uid list before the group id, unlike the invite and member
        // requests.
        Flow flow = service.fetchGroupMedia(new KickUserRequest(request.getTargetUids(), request.getGroupId(), ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getIO(), new KickUsersSession(flow, null), continuation);
    }

    @Override
    public final Object acceptInvite(InviteGroupId request, Continuation<? super Result2<GroupToken>> continuation) {
        // The group id is read from a field rather than a getter and sent as a GroupIdRequest2.
        // fetchGroupInfo below uses GroupIdRequest instead.
        Flow flow = service.fetchGroupMemberStatus(new GroupIdRequest2(request.groupId, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getIO(), new AcceptInviteSession(flow, null), continuation);
    }

    @Override
    public final Object batchGetGroupInfo(BatchGetBizGroupInfoReq request, Continuation<? super Result2<BatchGetBizGroupInfoRsp>> continuation) {
        // The whole id list goes out in one GroupIdList through fetchGroupRank, so the session
        // receives a single response for all ids.
        Flow flow = service.fetchGroupRank(new GroupIdList(request.getGroupIds(), ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getIO(), new BatchGetGroupInfoSession(flow, null), continuation);
    }

    @Override
    public final Object muteUsers(MuteGroupReq request, Continuation<? super Result2<GroupFlag>> continuation) {
        // MuteGroupRequest takes groupId first, then the mute flag and uids, unlike kick, which
        // puts the uid list first.
        Flow flow = service.fetchGroupApplications(new MuteGroupRequest(request.getGroupId(), request.getMute(), request.getTargetUids(), ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getIO(), new MuteUsersSession(flow, null), continuation);
    }

    @Override
    public final Object fetchGroupInfo(GroupIdValue request, Continuation<? super Result2<GroupSignal>> continuation) {
        // The wire request holds only the group id; the session ignores the body and answers with
        // a GroupSignal.
        Flow flow = service.fetchGroupInfo(new GroupIdRequest(request.groupId, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getIO(), new FetchGroupInfoSession(flow, null), continuation);
    }

    @Override
    public final Object inviteUsers(InviteUserReq request, Continuation<? super Result2<GroupMarker>> continuation) {
        // The group id comes first, then the invitee uids; the call goes through fetchGroupBanner.
        Flow flow = service.fetchGroupBanner(new GroupInviteRequest(request.getGroupId(), request.getInviteeUids(), ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getIO(), new InviteUsersSession(flow, null), continuation);
    }

    @Override
    public final Object getGroupMembers(GetGroupMembersReq request, Continuation<? super Result2<GetGroupMembersRsp>> continuation) {
        // The group id comes before the member list here, as in the invite request.
        Flow flow = service.fetchGroupMembers(new app.group.GetGroupMembersReq(request.getGroupId(), request.getTargetMembers(), ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // The model request's target members are passed unchanged; conversion happens only on the
        // response side, in GetGroupMembersSession.
        return BuildersKt.withContext(Dispatchers.getIO(), new GetGroupMembersSession(flow, null), continuation);
    }
}
