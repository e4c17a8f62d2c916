/*
 * Checks whether the user may follow the anchor in the panel's followAnchorId. If so, and the room
 * still shows that anchor, it launches ShowFollowDialogCoroutine to show the follow guide. It is a
 * two-step coroutine state machine: label 0 reads the id and starts the suspending status query,
 * and label 1 resumes with the query result. The room and uid fields carry state across the
 * suspension. A NetException failure is logged, while other failures and a false answer end
 * quietly.
 */
package app.liveroom.ui;

import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import app.audio2.Logger;
import app.dialog5.CommonDialogUtils;
import app.join.SdkBootstrap;
import app.log.LogFormatter;
import app.logtext.LongMessage;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.rpc.status.SessionServiceHolder;
import app.rpc.status.StatusQuery;
import app.text.AppHelper;
import app.viewmodel.LiveRoomViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class FollowStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Resume point: 0 before the status query and 1 after it. Any other value is rejected in the
    * default branch.
    */
   public int label;
   /**
    * Saved with uid just before suspending, so case 1 can restore both after the query resumes
    * this coroutine.
    */
   public WishGiftPanel room;
   public long uid;
   public final WishGiftPanel panel;

   public FollowStatusCoroutine(WishGiftPanel panel, Continuation<? super FollowStatusCoroutine> completion) {
      super(2, (Continuation) completion);
      this.panel = panel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new FollowStatusCoroutine(this.panel, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((FollowStatusCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      long uid;
      WishGiftPanel room;
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         room = this.panel;
         Number anchorId = room.followAnchorId;
         // With no anchor id there is nothing to check, so the coroutine ends without a query.
         if (anchorId == null) {
            return Unit.INSTANCE;
         }

         uid = anchorId.longValue();
         Logger.INSTANCE.debug(AppHelper.decrypt("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
               LongMessage.build("che(ckF)oll*owG+uid,e f-oll.owT/arg0etU1id=", new StringBuilder(), uid));
         StatusQuery repository = SessionServiceHolder.Companion.getService();
         this.room = room;
         this.uid = uid;
         // Label and fields must be stored before checkStatus runs, because a suspended query
         // resumes by calling invokeSuspend again, and case 1 reads them back.
         this.label = 1;
         Object checked = repository.checkStatus(uid, this);
         // When the query suspends, control returns to the caller. The result arrives later
         // through case 1.
         if (checked == suspended) {
            return suspended;
         }

         // If the query finished without suspending, its value is used directly, and case 1 is
         // skipped.
         result = checked;
         break;
      case 1:
         uid = this.uid;
         room = this.room;
         ResultKt.throwOnFailure(result);
         break;
      default:
         throw new IllegalStateException(AppHelper.decrypt("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      // Success carries a Boolean that says whether following is allowed. Failure carries the
      // Throwable.
      Result2 outcome = (Result2)result;
      if (outcome instanceof Success) {
         boolean canFollow = (Boolean)((Success)outcome).value;
         LiveRoomViewModel viewModel = room.roomViewModel;
         LiveRoomInfo info = viewModel.getRoomInfo().getValue();
         AnchorInfo anchorInfo;
         String anchorUid;
         Long newAnchorUid;
         // The current anchor uid is parsed from the room info. Missing info or a non-numeric uid
         // gives null, which blocks the guide. For example, "1001" parses to 1001 and matches only
         // when followAnchorId was 1001, while "10a1" gives null.
         if (info != null && (anchorInfo = info.getAnchorInfo()) != null && (anchorUid = anchorInfo.getAnchorUid()) != null) {
            newAnchorUid = StringsKt.toLongOrNull(anchorUid);
         } else {
            newAnchorUid = null;
         }

         Logger logger = Logger.INSTANCE;
         String tag = AppHelper.decrypt("Roo(mWi)shG*ift+Btn,Con-tro.lle/r");
         StringBuilder builder = new StringBuilder();
         LogFormatter.appendIntWithText("che(ckF)oll*owG+uid,e c-anF.oll/ow=", builder, canFollow, " fo(llo)wTa*rge+tUi,d=");
         logger.debug(tag, builder.append(uid).append(AppHelper.decrypt(" ne(wAn)cho*rUi+d=")).append(newAnchorUid).toString());
         // The guide is shown only while the room still belongs to the checked anchor.
         if (canFollow && newAnchorUid != null && newAnchorUid.longValue() == uid) {
            // The dialog coroutine is handed off without this continuation, so this coroutine does
            // not suspend on it and returns at once.
            CommonDialogUtils.launchAsyncWithAuth(new ShowFollowDialogCoroutine(uid, room, null));
         }
      }

      if (outcome instanceof Failure) {
         Throwable error = ((Failure)outcome).error;
         // Only NetException failures are logged, with their details appended by SdkBootstrap. Any
         // other error is dropped.
         if (error instanceof NetException) {
            NetException netError = (NetException)error;
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.decrypt("Roo(mWi)shG*ift+Btn,Con-tro.lle/r");
            SdkBootstrap.appendError("che(ckF)oll*owG+uid,e o-nNe.tEr/ror0 ", new StringBuilder(), netError, logger, tag);
         }
      }

      return Unit.INSTANCE;
   }
}
