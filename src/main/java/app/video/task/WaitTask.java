/*
 * Runs UserManager.queryUserInfo as a coroutine body and returns Unit once it completes,
 * discarding the query's result. The two-state machine finishes either in the first call, when the
 * query returns without suspending, or in the resumed call at state 1.
 */
package app.video.task;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.text.AppHelper;
import app.user.UserManager;

public final class WaitTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;

   public WaitTask() {
      super(0);
      throw null;
   }

   /**
    * This is the constructor that create uses; create passes arity 2 and the new continuation.
    */
   public WaitTask(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      return (Continuation<Unit>) (Continuation) new WaitTask(2, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((WaitTask) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch (this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         UserManager manager = UserManager.instance;
         // Set before the query so a suspended call resumes at case 1, which only checks for a
         // failure before returning.
         this.label = 1;
         if (manager.queryUserInfo(this) == suspended) {
            return suspended;
         }
         return Unit.INSTANCE;
      case 1:
         ResultKt.throwOnFailure(result);
         return Unit.INSTANCE;
      default:
         throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }
   }
}
