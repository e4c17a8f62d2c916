/*
 * A suspend lambda that adds one to the ConnectionGate's requestsInWindow counter and completes
 * without ever suspending. LatencySampleRecorder decrements the same counter after persistent
 * requests.
 */
package app.net;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InflightIncrementer extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ConnectionHandler.ConnectionGate stats;

   public InflightIncrementer(ConnectionHandler.ConnectionGate stats, Continuation<? super InflightIncrementer> completion) {
      super(2, (Continuation) completion);
      this.stats = stats;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Each run gets a fresh instance that shares the same stats object, so every invocation
      // increments the same counter.
      return (Continuation<Unit>) (Continuation) new InflightIncrementer(this.stats, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((InflightIncrementer) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown here, before the counter changes.
      ResultKt.throwOnFailure(result);
      this.stats.getRequestsInWindow().getAndIncrement();
      return Unit.INSTANCE;
   }
}
