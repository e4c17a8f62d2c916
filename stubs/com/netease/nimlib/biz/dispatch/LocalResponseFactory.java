// Stand-in for the NetEase IM SDK's UI-side response factory com.netease.nimlib.biz.dispatch.LocalResponseFactory
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its callers and its twin:
// ResponseFactory.getInstance(false) hands out its one instance (InstanceHolder.INSTANCE, as DefaultResponseFactory's);
// ipc.IpcSender's UI-side PacketDispatcher creates the responses the push side passes on with it and hands each to the
// handler registered for its key, and biz.timeout.AsyncRequest builds the typed answer of a request with it (so the
// answer classes that AsyncRequest callers cast to, such as TokenResponse, StringBytesResponse and RawDataResponse in
// HighAvailableFCSManager, are registered here; the user, session-ack, quick-comment and team-info notices and answers
// of this wave's stand-ins are registered with the handlers that take them). Each handler is registered for the response classes its handle()
// takes (its instanceof tests and casts); LoginResponseHandler is registered in its UI-side form (pushMode false: its
// handleLoginUiResponse path, the login result IpcSender passes on). Responses no handler in the tree takes are
// registered without a callback (created, nothing notified), as DefaultResponseFactory registers ServerTaskResponse.
// Not registered: the IPC side's own responses (DefaultResponseFactory), the shrunk response classes under biz.e that
// carry the shrunk annotation b_2 and no handler (ResponseFactory.register reads ResponseMapping only), and
// NotifyListResponse (12/5 and 12/6), which two handlers take (ReceiptSyncHandler, MsgStatusSyncHandler) while one
// class can carry only one callback.
package com.netease.nimlib.biz.dispatch;

import com.netease.nimlib.biz.account.ConfigResponse2;
import com.netease.nimlib.biz.account.ConfigValueResponse;
import com.netease.nimlib.biz.account.MapListResponse;
import com.netease.nimlib.biz.account.RawDataResponse;
import com.netease.nimlib.biz.account.StringBytesResponse;
import com.netease.nimlib.biz.account.TokenResponse;
import com.netease.nimlib.biz.aistream.AIStreamHandler;
import com.netease.nimlib.biz.aistream.ModifyMsgNotifyHandler;
import com.netease.nimlib.biz.aistream.ModifyRoamMsgHandler;
import com.netease.nimlib.biz.aistream.SessionAckHandler;
import com.netease.nimlib.biz.c.aistream.AiChatResponseHandler;
import com.netease.nimlib.biz.c.aistream.AiStreamResponseHandler;
import com.netease.nimlib.biz.dispatch.response.MessageFetchHandler;
import com.netease.nimlib.biz.dispatch.response.QuickCommentHandler;
import com.netease.nimlib.biz.event.BatchEventResponse;
import com.netease.nimlib.biz.event.EventPropertyResponse;
import com.netease.nimlib.biz.event.EventSubscribeResponse;
import com.netease.nimlib.biz.link.LinkHandler;
import com.netease.nimlib.biz.notify.UserNotifyHandler;
import com.netease.nimlib.biz.notify2.NotifyDataResponse;
import com.netease.nimlib.biz.notify2.NotifyInfoResponse;
import com.netease.nimlib.biz.response.ai.AgentChatNotifyResponse;
import com.netease.nimlib.biz.response.ai.AgentChatResponse;
import com.netease.nimlib.biz.response.ai.AgentStreamCallNotifyResponse;
import com.netease.nimlib.biz.response.ai.AiStreamChunksResponse;
import com.netease.nimlib.biz.response.ai.AiUserPageResponse;
import com.netease.nimlib.biz.response.ai.RegenAiMessageResponse;
import com.netease.nimlib.biz.response.ai.StopAiStreamResponse;
import com.netease.nimlib.biz.response.record.RecordListResponse;
import com.netease.nimlib.biz.response2.account.NtpResponse;
import com.netease.nimlib.biz.response2.push.PushTokenResponse;
import com.netease.nimlib.biz.response2.session.BlobPairResponse;
import com.netease.nimlib.biz.response2.session.ChatMessageListResponse;
import com.netease.nimlib.biz.response2.session.CompositeResponse;
import com.netease.nimlib.biz.response2.session.ExtraBlobPairResponse;
import com.netease.nimlib.biz.response2.session.MessageKeyInfo;
import com.netease.nimlib.biz.response2.session.MessageKeyResponse;
import com.netease.nimlib.biz.response2.session.MessageListResponse;
import com.netease.nimlib.biz.response2.session.ReceiptKeyInfo;
import com.netease.nimlib.biz.response2.session.RecentSessionResponse;
import com.netease.nimlib.biz.response2.session.SessionListResponse;
import com.netease.nimlib.biz.response2.session.TokenInfoResponse;
import com.netease.nimlib.biz.response2.sync.ListSyncPacket;
import com.netease.nimlib.biz.response2.sync.MsgModifyRecords;
import com.netease.nimlib.biz.response2.sync.MsgRecordListPacket;
import com.netease.nimlib.biz.response2.sync.RecordSyncPacket;
import com.netease.nimlib.biz.response2.sync.SessionConfigPacket;
import com.netease.nimlib.biz.response2.sync.SessionRecordListPacket;
import com.netease.nimlib.biz.response2.sync.SingleRecordPacket;
import com.netease.nimlib.biz.response2.sync.SortedRecordListPacket;
import com.netease.nimlib.biz.response2.sync.SortedSyncRecordListPacket;
import com.netease.nimlib.biz.response2.sync.StickTopSessionsPacket;
import com.netease.nimlib.biz.response2.sync.SuperTeamMsgModifyRecords;
import com.netease.nimlib.biz.response2.team.ChannelHeaderResponse;
import com.netease.nimlib.biz.response2.team.MemberIdResponse;
import com.netease.nimlib.biz.response2.team.MemberInfoResponse;
import com.netease.nimlib.biz.response2.team.MemberNamesResponse;
import com.netease.nimlib.biz.response2.team.MemberSyncResponse;
import com.netease.nimlib.biz.response2.team.MemberTimestampResponse;
import com.netease.nimlib.biz.response2.team.SyncMemberResponse;
import com.netease.nimlib.biz.response2.team.SyncTimeResponse;
import com.netease.nimlib.biz.response2.team.TeamMemberNotifyResponse;
import com.netease.nimlib.biz.response2.team.TeamMsgAckResponse;
import com.netease.nimlib.biz.sync.MsgSyncHandler;
import com.netease.nimlib.biz.sync.RoamMsgHasMoreHandler;
import com.netease.nimlib.biz.team.response.CreateTeamHandler;
import com.netease.nimlib.biz.team.response.TeamInfoHandler;
import com.netease.nimlib.biz.team.response.TeamMemberListResponseHandler;
import com.netease.nimlib.biz.team.response.TeamMemberSyncHandler;
import com.netease.nimlib.biz.team.response.TeamSyncHandler;
import com.netease.nimlib.push.login.LoginResponseHandler;
import com.netease.nimlib.push.response.LoginResponse;

/** The UI side's response factory: the responses the UI side parses, each with the handler that takes it. */
class LocalResponseFactory extends ResponseFactory {

    private LocalResponseFactory() {
    }

    @Override
    public void registerAll() {
        // login result passed on by the push side, handled on its UI-side path
        this.register(LoginResponse.class, new LoginResponseHandler(false));

        // message sync and notices
        this.register(SortedSyncRecordListPacket.class, new MsgSyncHandler());
        UserNotifyHandler userNotifyHandler = new UserNotifyHandler();
        this.register(SingleRecordPacket.class, userNotifyHandler);
        this.register(SessionConfigPacket.class, userNotifyHandler);
        this.register(com.netease.nimlib.biz.response2.user.LogoutPacket.class, userNotifyHandler);
        this.register(com.netease.nimlib.biz.response2.user.FriendUpdatePacket.class, userNotifyHandler);
        this.register(com.netease.nimlib.biz.response2.user.FriendRemovePacket.class, userNotifyHandler);
        this.register(com.netease.nimlib.biz.response2.user.TagUpdatePacket.class, userNotifyHandler);
        this.register(com.netease.nimlib.biz.response2.user.BlackListSyncPacket.class, userNotifyHandler);
        this.register(com.netease.nimlib.biz.response2.user.UserInfoUpdatePacket.class, userNotifyHandler);
        this.register(ListSyncPacket.class, new RoamMsgHasMoreHandler());
        ModifyRoamMsgHandler modifyRoamMsgHandler = new ModifyRoamMsgHandler();
        this.register(MsgModifyRecords.class, modifyRoamMsgHandler);
        this.register(SuperTeamMsgModifyRecords.class, modifyRoamMsgHandler);
        this.register(com.netease.nimlib.biz.e.k.q.class, new ModifyMsgNotifyHandler());
        this.register(com.netease.nimlib.biz.e.k.a.class, new AIStreamHandler());
        this.register(com.netease.nimlib.biz.e.i.a.class, new LinkHandler());
        SessionAckHandler sessionAckHandler = new SessionAckHandler();
        this.register(RecordListResponse.class, sessionAckHandler);
        this.register(com.netease.nimlib.biz.response2.sync.SessionAckSyncResponse.class, sessionAckHandler);
        this.register(com.netease.nimlib.biz.response2.notify.SessionAckNotify.class, sessionAckHandler);
        this.register(com.netease.nimlib.biz.response2.notify.SessionAckResponse.class, sessionAckHandler);

        // history, thread and quick-comment queries
        MessageFetchHandler messageFetchHandler = new MessageFetchHandler();
        this.register(CompositeResponse.class, messageFetchHandler);
        this.register(MessageListResponse.class, messageFetchHandler);
        QuickCommentHandler quickCommentHandler = new QuickCommentHandler();
        this.register(BlobPairResponse.class, quickCommentHandler);
        this.register(ExtraBlobPairResponse.class, quickCommentHandler);
        this.register(ChatMessageListResponse.class, quickCommentHandler);
        this.register(com.netease.nimlib.biz.response2.message.QuickCommentQueryResponse.class, quickCommentHandler);
        this.register(com.netease.nimlib.biz.response2.message.QuickCommentRemoveQueryResponse.class, quickCommentHandler);

        // AI agents
        this.register(AgentChatNotifyResponse.class, new AiChatResponseHandler());
        this.register(AgentStreamCallNotifyResponse.class, new AiStreamResponseHandler());

        // teams
        this.register(MemberSyncResponse.class, new TeamSyncHandler());
        this.register(SyncTimeResponse.class, new TeamMemberSyncHandler());
        this.register(SyncMemberResponse.class, new TeamMemberListResponseHandler());
        TeamInfoHandler teamInfoHandler = new TeamInfoHandler();
        this.register(MemberIdResponse.class, teamInfoHandler);
        this.register(com.netease.nimlib.biz.response2.member.TeamInfoResponse.class, teamInfoHandler);
        this.register(MemberNamesResponse.class, new CreateTeamHandler());

        // answers and notices no handler takes: created, so that a request's answer reaches it typed
        this.register(ConfigValueResponse.class, null);
        this.register(TokenResponse.class, null);
        this.register(RawDataResponse.class, null);
        this.register(StringBytesResponse.class, null);
        this.register(com.netease.nimlib.biz.account.FcsAuthorizationResponse.class, null);
        this.register(com.netease.nimlib.biz.account.BackSourceTokenResponse.class, null);
        this.register(MapListResponse.class, null);
        this.register(ConfigResponse2.class, null);
        this.register(NtpResponse.class, null);
        this.register(PushTokenResponse.class, null);
        this.register(AgentChatResponse.class, null);
        this.register(StopAiStreamResponse.class, null);
        this.register(AiStreamChunksResponse.class, null);
        this.register(AiUserPageResponse.class, null);
        this.register(RegenAiMessageResponse.class, null);
        this.register(ReceiptKeyInfo.class, null);
        this.register(SessionListResponse.class, null);
        this.register(TokenInfoResponse.class, null);
        this.register(MessageKeyResponse.class, null);
        this.register(MessageKeyInfo.class, null);
        this.register(RecentSessionResponse.class, null);
        this.register(RecordSyncPacket.class, null);
        this.register(MsgRecordListPacket.class, null);
        this.register(SortedRecordListPacket.class, null);
        this.register(SessionRecordListPacket.class, null);
        this.register(StickTopSessionsPacket.class, null);
        this.register(TeamMemberNotifyResponse.class, null);
        this.register(MemberTimestampResponse.class, null);
        this.register(MemberInfoResponse.class, null);
        this.register(TeamMsgAckResponse.class, null);
        this.register(ChannelHeaderResponse.class, null);
        this.register(EventSubscribeResponse.class, null);
        this.register(EventPropertyResponse.class, null);
        this.register(BatchEventResponse.class, null);
        this.register(NotifyInfoResponse.class, null);
        this.register(NotifyDataResponse.class, null);
        this.register(com.netease.nimlib.biz.response2.msg.LastMessageResponse.class, null);
    }

    public static class InstanceHolder {
        /** Created when InstanceHolder is first initialized, which the JVM does once. */
        static LocalResponseFactory INSTANCE = new LocalResponseFactory();
    }
}
