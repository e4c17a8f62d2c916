/*
 * Wraps three UserActionService calls as suspend functions for UserRemote. Each method asks the
 * service for a flow, passing the user-action RPC reason and CachePolicy.MIDDLE. It then runs a
 * suspend lambda over that flow through withContext on the unconfined dispatcher, so the lambda
 * starts on the caller's thread. For fetchAccount that lambda is QueryCoroutine, which returns the
 * first response as a Success or an error result.
 */
package app.di.session;

import okio.ByteString;

import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.BuildersKt;

import api.user.PlatformType;
import api.user.PlatformUidRequest;
import api.user.SceneList;
import api.user.UserActionConfigs;
import api.user.UserActionReport;
import api.user.UserActionService;
import api.user.UserRemarkResponse;

import kotlin.Result;
import app.rpc.CachePolicy;
import app.text.AppHelper;

public final class EarnOnlineSource implements UserRemote {
   public final int reason;
   public final UserActionService source;

   public EarnOnlineSource(UserActionService source) {
      this.source = source;
      // Read once from RPCReason and passed unchanged to every service call this object makes.
      this.reason = RPCReason.RPC_REASON_USER_ACTION.getValue();
   }

   @Override
   public final Object fetchAccount(String uid, Continuation<? super Result<UserRemarkResponse>> continuation) {
      // The service call runs before withContext, on the calling thread; only taking the flow's
      // first value happens inside the lambda. The request names the EarnOnline platform, the
      // given uid and an empty ByteString.
      return BuildersKt.withContext(
         Dispatchers.getUnconfined(),
         new QueryCoroutine(
            this.source
               .fetchSceneStatus(
                  new PlatformUidRequest(PlatformType.PlatformType_EarnOnline, uid, ByteString.EMPTY),
                  this.reason,
                  null,
                  null,
                  CachePolicy.MIDDLE,
                  AppHelper.removeMarkers("")
               ),
            null
         ),
         continuation
      );
   }

   @Override
   public final Object submitRequest(SceneList request, ContinuationImpl continuation) {
      return BuildersKt.withContext(
         Dispatchers.getUnconfined(),
         new ProfileContinuation(
            this.source.fetchSceneList(request, this.reason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null
         ),
         continuation
      );
   }

   @Override
   public final Object updateProfile(UserActionReport input, Continuation continuation) {
      return BuildersKt.withContext(
         Dispatchers.getUnconfined(),
         new ResultCoroutine(this.source.fetchSceneDetail(input, this.reason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null),
         continuation
      );
   }
}
