/*
 * Coroutine body that loads the POPUP_TYPE_EXTRA_GIFT_SPECIE_NOTICE page from the user's
 * RpcService. On success it switches to the main dispatcher so NoticeDialogShower can display the
 * popup. resultCallback receives the Boolean outcome: this class resumes it with false only after
 * a failure that is not a cancellation, and on success NoticeDialogShower resumes it. label
 * records the step to resume at, and result keeps the fetched Result2 across the switch to the
 * main thread.
 */
package com.alnera.video.vibe.internal.dialog;

import java.util.concurrent.CancellationException;

import app.feature2.PopupPushResponse;
import app.popup.PopupType;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import rpc.client.RpcService;
import rpc.client.UserHolder;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class ExtraGiftNoticeCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Continuation<Boolean> $resultCallback;
   public int label;
   public Result2 result;
   public final DialogSession owner;

   public ExtraGiftNoticeCheck(DialogSession owner, Continuation resultCallback, Continuation completion) {
      super(2, completion);
      this.$resultCallback = resultCallback;
      this.owner = owner;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Continuation<Boolean> resultCallback = this.$resultCallback;
      return (Continuation<Unit>) (Continuation) new ExtraGiftNoticeCheck(this.owner, resultCallback, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ExtraGiftNoticeCheck) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int label = this.label;
      Continuation<Boolean> resultCallback = this.$resultCallback;
      Result2 popupResult;
      fetched: {
         switch (label) {
         // Step 0: label is set to 1 before the call, so a suspended loadPage resumes into case 1
         // carrying the fetched Result2.
         case 0:
            ResultKt.throwOnFailure(result);
            RpcService service = UserHolder.getUser();
            PopupType type = PopupType.POPUP_TYPE_EXTRA_GIFT_SPECIE_NOTICE;
            this.label = 1;
            result = service.loadPage(type, this);
            if (result == suspended) {
               return suspended;
            }
            break;
         case 1:
            ResultKt.throwOnFailure(result);
            break;
         // Step 2 resumes after the main-thread block has finished. The saved Success is restored,
         // so the Failure check below is false.
         case 2:
            popupResult = this.result;
            ResultKt.throwOnFailure(result);
            break fetched;
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }

         popupResult = (Result2) result;
         if (popupResult instanceof Success) {
            PopupPushResponse response = (PopupPushResponse) ((Success) popupResult).value;
            DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            NoticeDialogShower block = new NoticeDialogShower(response, resultCallback, this.owner, null);
            // The result is saved before suspending because local variables do not survive a
            // return of COROUTINE_SUSPENDED.
            this.result = popupResult;
            this.label = 2;
            if (BuildersKt.withContext(mainDispatcher, block, this) == suspended) {
               return suspended;
            }
         }
      }

      // A CancellationException failure leaves the callback without a value, while any other
      // failure resumes it with false. A Success, or any other Result2 subtype, is not reported
      // here.
      if (popupResult instanceof Failure && !(((Failure) popupResult).error instanceof CancellationException)) {
         resultCallback.resumeWith(Boolean.FALSE);
      }

      return Unit.INSTANCE;
   }
}
