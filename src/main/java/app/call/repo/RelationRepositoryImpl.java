/*
 * Implements CallApi by sending relation requests through a RelationApi client and returning each
 * reply as a Result2. Every method builds one request object from its arguments and makes one
 * rpcClient call. That call gets the user-action RPC reason, two nulls, CachePolicy.MIDDLE and a
 * string from AppHelper.removeMarkers. The returned Flow goes to a suspend lambda in this package,
 * which withContext runs on Dispatchers.Unconfined; the lambda awaits the flow's first response
 * and maps it. The methods return Object because, as for any suspend function called from Java,
 * the call yields either the result or COROUTINE_SUSPENDED.
 */
package app.call.repo;

import okio.ByteString;

import app.empty.AppUtils;
import app.model2.IntimacyDetail;
import app.model2.MessageResult;
import app.model2.PageData;
import app.model2.RelationResult;
import app.model2.RelationType;
import app.model2.RewardStatus;
import app.relation.CloseFriendListResponse;
import app.relation.GetBindingInfoRequest;
import app.relation.IntimacyRequest;
import app.relation.IntimacyRequest2;
import app.relation.RejectRequest;
import app.relation.RelationApi;
import app.relation.RelationTokenRequest;
import app.relation.RelationTokenRequestV2;
import app.relation.TargetUidQuery;
import app.relation.InviteIntimacyUserRequest;
import app.relation.UidTargetQuery;
import app.relation.UidTargetRequest;
import app.relation.UnbindRequest;
import app.relation.UserFollowRelationInfo;
import app.relation.UserRelationRequest;
import app.relation.UserRelationStatus;
import app.relation.UserRelationType;
import app.result.PageQuery;
import app.result.Result2;
import app.rpc.CachePolicy;
import app.text.AppHelper;

import com.alnera.lib.scommon.RPCReason;
import com.alnera.video.vibe.data.model.relation.BindInfo;

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;

public final class RelationRepositoryImpl implements CallApi {
   /**
    * The only dependency; each method makes exactly one call on it.
    */
   public final RelationApi rpcClient;

   public RelationRepositoryImpl(RelationApi rpcClient) {
      this.rpcClient = rpcClient;
   }

   @Override
   public final Object fetchBindInfo(long uid, Continuation<? super Result2<BindInfo>> $completion) {
      // The trailing argument of each request constructor is its unknownFields, ByteString.EMPTY.
      BindInfoContinuation bindInfoContinuation = new BindInfoContinuation(this.rpcClient.getBindingInfo(new GetBindingInfoRequest(uid, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      // The lambda built above has a null completion and acts as a template: withContext calls its
      // create to make the running copy with the real completion. Unconfined runs it in the
      // calling thread until it first suspends.
      return BuildersKt.withContext(Dispatchers.getUnconfined(), bindInfoContinuation, $completion);
   }

   @Override
   public final Object fetchSession(long uid, Continuation<? super Result2<CloseFriendListResponse>> $completion) {
      // Sends a TargetUidQuery to getCloseFriendList; ProfileContinuation passes the
      // CloseFriendListResponse body back unchanged.
      ProfileContinuation profileContinuation = new ProfileContinuation(this.rpcClient.getCloseFriendList(new TargetUidQuery(uid, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), profileContinuation, $completion);
   }

   @Override
   public final Object queryTarget(String token, Continuation<? super Result2<? extends Object>> $completion) {
      // ResultContinuation reduces the reply to Success(Unit), so callers learn only that the call
      // succeeded, plus its sequenceId and headers.
      ResultContinuation resultContinuation = new ResultContinuation(this.rpcClient.queryRelationToken(new RelationTokenRequestV2(token, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), resultContinuation, $completion);
   }

   @Override
   public final Object verifyCode(String code, Continuation<? super Result2<? extends Object>> $completion) {
      // The code goes into a RejectRequest sent to rejectRelation, and the result again carries
      // only Unit.
      UserDetailContinuation userDetailContinuation = new UserDetailContinuation(this.rpcClient.rejectRelation(new RejectRequest(code, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), userDetailContinuation, $completion);
   }

   @Override
   public final Object fetchRelation(long uid, RelationType params, Continuation<? super Result2<IntimacyDetail>> $completion) {
      // params is converted with RelationMapper.toRequestParams; a reply without detail yields a
      // Success holding null.
      UserListContinuation userListContinuation = new UserListContinuation(this.rpcClient.getIntimacyDetail(new IntimacyRequest2(uid, RelationMapper.toRequestParams(params), ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), userListContinuation, $completion);
   }

   @Override
   public final Object sendMessage(PageQuery page, String content, RelationType params, Continuation<? super Result2<PageData>> $completion) {
      // page is converted by AppUtils.toPage, and content goes into the request unchanged; the
      // flow is handed to IntimacyResultContinuation.
      IntimacyResultContinuation intimacyResultContinuation = new IntimacyResultContinuation(this.rpcClient.sendIntimacyRequest(new IntimacyRequest(AppUtils.toPage(page), RelationMapper.toRequestParams(params), content, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), intimacyResultContinuation, $completion);
   }

   @Override
   public final Object startSession(long uid, RelationType type, PageQuery page, Continuation<? super Result2<RelationResult>> $completion) {
      // UserRelationRequest takes its arguments in a different order from this method: relation
      // type, page, then uid.
      RelationInfoContinuation relationInfoContinuation = new RelationInfoContinuation(this.rpcClient.getUserRelationList(new UserRelationRequest(RelationMapper.toUserRelationType(type), AppUtils.toPage(page), uid, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), relationInfoContinuation, $completion);
   }

   @Override
   public final Object removeItem(String token, Continuation<? super Result2<? extends Object>> $completion) {
      // The token is sent as an UnbindRequest; only success or failure comes back.
      UserBriefContinuation userBriefContinuation = new UserBriefContinuation(this.rpcClient.unbindRelation(new UnbindRequest(token, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), userBriefContinuation, $completion);
   }

   @Override
   public final Object fetchDetail(long uid, Continuation<? super Result2<RewardStatus>> $completion) {
      // UserStatsContinuation fills in defaults when the reply has no status, so such a reply
      // still succeeds.
      UserStatsContinuation userStatsContinuation = new UserStatsContinuation(this.rpcClient.getIntimacyRewardStatus(new UidTargetQuery(uid, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), userStatsContinuation, $completion);
   }

   @Override
   public final Object refreshItem(long uid, Continuation<? super Result2<? extends Object>> $completion) {
      // Posts an InviteIntimacyUserRequest for uid; the reply body is discarded.
      ItemContinuation itemContinuation = new ItemContinuation(this.rpcClient.postTargetUid(new InviteIntimacyUserRequest(uid, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), itemContinuation, $completion);
   }

   @Override
   public final Object submitInput(String token, Continuation<? super Result2<? extends Object>> $completion) {
      // Uses RelationTokenRequest, not the V2 type that queryTarget sends.
      UserRelationContinuation userRelationContinuation = new UserRelationContinuation(this.rpcClient.submitRelationToken(new RelationTokenRequest(token, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), userRelationContinuation, $completion);
   }

   @Override
   public final Object fetchProfile(long uid, Continuation<? super Result2<UserFollowRelationInfo>> $completion) {
      // ValueContinuation returns the UserFollowRelationInfo body as it is.
      ValueContinuation valueContinuation = new ValueContinuation(this.rpcClient.getFollowRelationInfo(new UidTargetRequest(uid, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), valueContinuation, $completion);
   }

   @Override
   public final Object handleEvent(PageQuery page, Continuation<? super Result2<MessageResult>> $completion) {
      // The relation type is fixed at USER_RELATION_TYPE_NONE; only the page changes between
      // calls.
      FirstFlowValue firstFlowValue = new FirstFlowValue(this.rpcClient.getRelationList(new UserRelationStatus(UserRelationType.USER_RELATION_TYPE_NONE, AppUtils.toPage(page), ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null);
      return BuildersKt.withContext(Dispatchers.getUnconfined(), firstFlowValue, $completion);
   }
}
