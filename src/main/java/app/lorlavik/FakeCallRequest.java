/*
 * Runs one manual fake-call request as a coroutine body for a given trigger id and scene, then
 * handles the outcome. On first run it logs the start, takes the client from the manager's config
 * provider and issues a query of the manual type. If the query suspends, the body returns and
 * later resumes at the same result handling. A success adds the trigger id to the manager's
 * listeners set, which the trigger job checks before and after its delay, so a later trigger for
 * the same id stops early.
 */
package app.lorlavik;

import app.channeltask.ChannelTaskManager;
import app.currency.query.CurrencyClient;
import fakecall.TriggerFakeCallScene;
import fakecall.TriggerFakeCallType;
import fakecall.TriggerFakeCallResponse;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.core3.AppBootstrap;
import logging.Logger;
import app.result.Result2;
import app.result.Failure;
import app.result.Success;
import app.text.StringDecoder;

public final class FakeCallRequest extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Resume point: 0 before the query is issued, 1 after it; any other value makes invokeSuspend
    * throw.
    */
   public int label;
   public final String triggerId;
   public final ChannelTaskManager manager;
   public final TriggerFakeCallScene scene;

   public FakeCallRequest(TriggerFakeCallScene scene, ChannelTaskManager manager, String triggerId, Continuation continuation) {
      super(2, continuation);
      this.triggerId = triggerId;
      this.manager = manager;
      this.scene = scene;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      ChannelTaskManager manager = this.manager;
      return (Continuation<Unit>) (Continuation) new FakeCallRequest(this.scene, manager, this.triggerId, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Each invocation builds a new instance through create and starts it with Unit, so it always
      // begins at label 0; the scope argument is not kept.
      return ((FakeCallRequest) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int state = this.label;
      ChannelTaskManager manager = this.manager;
      String triggerId = this.triggerId;
      if (state != 0) {
         if (state != 1) {
            throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }
         // Resumed after the query suspended: result now holds its outcome, and any exception it
         // carries is rethrown here.
         ResultKt.throwOnFailure(result);
      } else {
         ResultKt.throwOnFailure(result);
         Logger logger = Logger.INSTANCE;
         String tag = StringDecoder.decode("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice");
         AppBootstrap.appendDecodedAndLog("sta(rt )req*ues+t f,ake- ca.ll ", new StringBuilder(), triggerId, logger, tag);
         CurrencyClient client = (CurrencyClient) manager.configProvider.getValue();
         TriggerFakeCallType type = TriggerFakeCallType.TRIGGER_FAKE_CALL_TYPE_MANUAL;
         // Set before the call so that, if query suspends, the next resume takes the label-1
         // branch instead of issuing a second request.
         this.label = 1;
         result = client.query(type, this.scene, triggerId, this);
         if (result == suspended) {
            return suspended;
         }
      }

      Result2 response = (Result2) result;
      if (response instanceof Success) {
         TriggerFakeCallResponse body = (TriggerFakeCallResponse) ((Success) response).value;
         Logger.INSTANCE.d(StringDecoder.decode("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice"),
               StringDecoder.decode("tri(gge)rFa*keC+all, su-cce.ss ") + body.getStatus());
         // Remember the id so the call is not triggered again
         manager.listeners.add(triggerId);
      }

      // Cancellation is not logged as a failure. No failure adds the id to listeners, so the id
      // stays open for a later trigger; a result of neither type has no effect.
      if (response instanceof Failure && !(((Failure) response).error instanceof CancellationException)) {
         Logger.INSTANCE.d(StringDecoder.decode("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice"),
               StringDecoder.decode("tri(gge)rFa*keC+all, fa-ilu.re"));
      }

      return Unit.INSTANCE;
   }
}
