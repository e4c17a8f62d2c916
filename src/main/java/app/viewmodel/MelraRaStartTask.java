/*
 * Coroutine body that asks the config service's MelraRaRepository to start the given user's
 * MelraRa with PICK_ME_ACTION_START, then reports the outcome. On Success it logs the returned
 * MelraRaInfo, posts it on the EventBus inside a TaggedValueB and sets the view model's
 * resultLiveData to true. On a NetException failure it logs the error with its stack. In every
 * case the result goes to AppHelper.handleResult and the coroutine returns Unit.
 */
package app.viewmodel;

import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.data.model.melrara.MelraRaInfo;

import app.audio2.Logger;
import app.events6.ServiceLocator;
import app.eventbus.EventBus;
import app.model4.TaggedValueB;
import app.moment.MelraRaAction;
import app.talvovo.MelraRaRepository;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MelraRaStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final String userId;
   public final MelraRaViewModel viewModel;

   public MelraRaStartTask(String userId, MelraRaViewModel viewModel, Continuation<? super MelraRaStartTask> completion) {
      super(2, (Continuation) completion);
      this.userId = userId;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new MelraRaStartTask(this.userId, this.viewModel, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((MelraRaStartTask) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure($result);
            // The repository is looked up on each run through the ServiceLocator holder rather
            // than kept in a field.
            MelraRaRepository repo = ServiceLocator.ServiceLocatorHolder.get().getConfigService();
            String userId = this.userId;
            MelraRaAction param1 = MelraRaAction.PICK_ME_ACTION_START;
            // label 1 is set before the call so a suspended fetch resumes in case 1. That case
            // rethrows any failure handed to the resume, then joins the shared handling below.
            this.label = 1;
            $result = repo.fetchMelraRa(userId, param1, this);
            if ($result == object) {
               return object;
            }
            break;
         case 1:
            ResultKt.throwOnFailure($result);
            break;
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      Result2 result = (Result2) $result;
      if (result instanceof Success) {
         MelraRaInfo melraRa = (MelraRaInfo) ((Success) result).value;
         Logger.info(AppHelper.removeMarkers("Pic(kMe)Vie*wMo+del"), AppHelper.removeMarkers("sta(rtP)ick*Me ") + melraRa);
         EventBus.post(new TaggedValueB(77825, melraRa));
         // resultLiveData is only ever moved to true here; a failed start leaves it unchanged.
         this.viewModel.resultLiveData.setValue(Boolean.TRUE);
      }

      if (result instanceof Failure) {
         Throwable error = ((Failure) result).error;
         // Failures that are not a NetException are not logged here but still reach handleResult.
         if (error instanceof NetException) {
            NetException e = (NetException) error;
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Pic(kMe)Vie*wMo+del");
            Logger.logWithStack("sta(rtP)ick*Me +onN,etE-rro.r: ", new StringBuilder(), e, logger, tag);
         }
      }

      AppHelper.handleResult(result);
      return Unit.INSTANCE;
   }
}
