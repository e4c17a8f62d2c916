/*
 * Pushes the chat room's online user count into the consume rank panel. It runs in one step with
 * no suspension point: it reads the count, adjusts it by room type, logs it, and passes it to
 * updateRoundCount.
 */
package app.liveroom.ui;

import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import app.audio2.Logger;
import app.format.LogUtils;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OnlineCountUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ChatRoomInfo roomInfo;
   public final ConsumeRankPanel panel;

   public OnlineCountUpdater(ChatRoomInfo roomInfo, ConsumeRankPanel panel, Continuation<? super OnlineCountUpdater> completion) {
      super(2, (Continuation) completion);
      this.roomInfo = roomInfo;
      this.panel = panel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new OnlineCountUpdater(this.roomInfo, this.panel, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((OnlineCountUpdater) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The count comes from the info captured when the coroutine was created, not from a fresh
      // request.
      int onlineUserCount = this.roomInfo.getOnlineUserCount();
      ConsumeRankPanel panel = this.panel;
      BaseRoomParams params = panel.roomParams;
      // When room params exist and isRoomType2 is false, one is subtracted. For example, 12 online
      // becomes 11, and 0 would become -1. With no params, or when isRoomType2 is true, 12 stays
      // 12.
      if (params != null && !params.isRoomType2()) {
         onlineUserCount--;
      }

      Logger logger = Logger.INSTANCE;
      String tag = AppHelper.decrypt("dq-(Roo)mVi*ewe+rCo,ntr-oll.er");
      // The adjusted value is logged, so the log matches what the panel receives.
      LogUtils.logToSink("fre(shC)oun*t n+um=", new StringBuilder(), onlineUserCount, logger, tag);
      panel.updateRoundCount(onlineUserCount);
      return Unit.INSTANCE;
   }
}
