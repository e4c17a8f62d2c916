/*
 * Coroutine body that validates the editor's rule list and submits its gift actions to the server.
 * It returns true only when the update succeeds. If any item is incomplete, it emits
 * PickerEvent.NotComplete and yields false; with no live id it also yields false. Otherwise it
 * turns each Action.Data rule with a numeric gift id into a GiftAction and sends an
 * UpdateGiftActionReq. On Success it applies the returned list to the view model. label 1 marks a
 * pending event emit and label 2 a pending update call.
 */
package app.viewmodel;

import app.live.model.Action;
import app.live.model.PickerEvent;
import messages.GiftAction;
import app.live.proto.UpdateGiftActionReq;
import app.live.proto.UpdateGiftActionRsp;
import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import okio.ByteString;

public final class InviteSender extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final EditorViewModel viewModel;

   public InviteSender(EditorViewModel viewModel, Continuation<? super InviteSender> completion) {
      super(2, (Continuation) completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new InviteSender(this.viewModel, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((InviteSender) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
      EditorViewModel vm = this.viewModel;
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure($result);
            // toList copies the rules, so later changes to the UI state do not alter the list
            // being checked and sent.
            List rules = CollectionsKt.toList((Iterable) vm.getUiState().getValue().getRules());
            if (vm.hasIncompleteItem(rules)) {
               PickerEvent.NotComplete event = PickerEvent.NotComplete.instance;
               this.label = 1;
               if (vm.getMutableEvents().emit(event, this) == object) {
                  return object;
               }

               // This is reached when emit completed without suspending. A suspended emit resumes
               // in case 1, which also returns false.
               return Boolean.FALSE;
            }

            LiveRpcApi api = SdkServiceHolder.getSdkService();
            LiveRoomInfo roomInfo = vm.getRoomInfo();
            String id;
            if (roomInfo == null || (id = roomInfo.getLiveId()) == null) {
               return Boolean.FALSE;
            }

            ArrayList dataActions = new ArrayList();
            // Only Action.Data entries are kept for the request; other Action kinds are dropped.
            for (Object item : rules) {
               if (item instanceof Action.Data) {
                  dataActions.add(item);
               }
            }

            ArrayList items = new ArrayList();
            for (Action.Data data : (ArrayList<Action.Data>) dataActions) {
               // Gift ids that do not parse as a Long are skipped without error. For example, "12"
               // becomes 12L, while "abc" yields null and no GiftAction.
               Long giftId = StringsKt.toLongOrNull(data.getGiftId());
               GiftAction giftAction;
               if (giftId != null) {
                  long longValue = giftId;
                  // the remaining fields stay at their defaults
                  giftAction = new GiftAction(data.getAction(), longValue, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), java.util.Collections.emptyMap(), ByteString.EMPTY);
               } else {
                  giftAction = null;
               }
               if (giftAction != null) {
                  items.add(giftAction);
               }
            }

            UpdateGiftActionReq request = new UpdateGiftActionReq(id, items, ByteString.EMPTY);
            this.label = 2;
            $result = api.updateGiftAction(request, this);
            if ($result == object) {
               return object;
            }
            break;
         case 1:
            ResultKt.throwOnFailure($result);
            return Boolean.FALSE;
         case 2:
            ResultKt.throwOnFailure($result);
            break;
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      Result2 rsp = (Result2) $result;
      if (rsp instanceof Success) {
         // On success the server's returned list is passed to applyItems with false and no rule
         // URL.
         vm.applyItems(((UpdateGiftActionRsp) ((Success) rsp).value).getList(), false, null);
      }

      // handleResult receives every outcome, success or failure, before the boolean is returned.
      AppHelper.handleResult(rsp);
      return rsp instanceof Success;
   }
}
