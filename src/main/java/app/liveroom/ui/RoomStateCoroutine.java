/*
 * Asks the gift panel controller's giftCallback to fetch the room state, picking the room type
 * string from whether the controller is in a voice room. It is a two-step coroutine: label 0
 * starts the fetch, and label 1 resumes after it. The fetched value is not read here, so all the
 * effect comes from fetchRoomState itself. With no giftCallback it finishes at once.
 */
package app.liveroom.ui;

import app.live3.LiveRoomController;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RoomStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final GiftPanelController controller;

   public RoomStateCoroutine(GiftPanelController controller, Continuation<? super RoomStateCoroutine> completion) {
      super(2, (Continuation) completion);
      this.controller = controller;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new RoomStateCoroutine(this.controller, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RoomStateCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         GiftPanelController controller = this.controller;
         LiveRoomController repository = controller.giftCallback;
         if (repository != null) {
            String roomType;
            // A voice room uses one room type string, and every other room uses the other.
            if (controller.isVoiceRoom()) {
               roomType = AppHelper.decrypt("pri(vat)e_r*oom");
            } else {
               roomType = AppHelper.decrypt("liv(e");
            }

            // The label is set before the call, so a suspended fetch resumes into case 1.
            this.label = 1;
            // The fetch is given true and null as its middle arguments. A value returned without
            // suspending ends the coroutine right here.
            if (repository.fetchRoomState(roomType, true, null, this) == suspended) {
               return suspended;
            }
         }
         break;
      case 1:
         // A failed fetch is rethrown, so the error reaches the scope that launched this
         // coroutine.
         ResultKt.throwOnFailure(result);
         break;
      default:
         throw new IllegalStateException(AppHelper.decrypt("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      return Unit.INSTANCE;
   }
}
