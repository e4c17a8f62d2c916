/*
 * Updates a ConnectionGate's rolling latency and failure statistics after a response, picking the
 * list, average and counter by the request's connection kind. Persistent requests feed samples,
 * currentLatency and failureCount, and also release one requestsInWindow slot. Inconstant requests
 * feed timings, baselineLatency and timeoutCount. The stored timestamp is the value added as a
 * sample.
 */
package app.net;

import app.rpc.Request2;
import app.rpc.RequestOptions;
import app.rpc.Response2;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LatencySampleRecorder extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ConnectionHandler.ConnectionGate stats;
   public final Request2 request;
   public final long timestamp;
   public final Response2 response;

   public LatencySampleRecorder(Request2 request, ConnectionHandler.ConnectionGate stats, long timestamp, Response2 response, Continuation<? super LatencySampleRecorder> completion) {
      super(2, (Continuation) completion);
      this.request = request;
      this.stats = stats;
      this.timestamp = timestamp;
      this.response = response;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new LatencySampleRecorder(this.request, this.stats, this.timestamp, this.response, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LatencySampleRecorder) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Requests of any other connection kind leave every statistic untouched.
      if (this.request.getConnection() == RequestOptions.PERSISTENT) {
         // Dropping the oldest entry before adding keeps at most five entries, so the list acts as
         // a sliding window.
         if (this.stats.getSamples().size() >= 5) {
            this.stats.getSamples().remove(0);
         }

         this.stats.getSamples().add(this.timestamp);
         // the sum of the last five samples, divided by five
         if (this.stats.getSamples().size() == 5) {
            // With samples 100, 120, 140, 160 and 180 the average is 700 / 5 = 140. Integer
            // division drops any remainder. Until five samples exist, the previous average stays.
            this.stats.getCurrentLatency().set(CollectionsKt.sumOfLong(this.stats.getSamples()) / 5L);
         }

         // A net code of 100002 increments the counter. Any other code resets a positive counter
         // to zero, so the counter holds a run of consecutive 100002 responses.
         if (this.response.getNetCode() == 100002) {
            this.stats.getFailureCount().getAndIncrement();
         } else if (this.stats.getFailureCount().get() > 0L) {
            this.stats.getFailureCount().set(0L);
         }

         // This decrement happens for persistent requests only.
         this.stats.getRequestsInWindow().getAndDecrement();
      } else if (this.request.getConnection() == RequestOptions.INCONSTANT) {
         if (this.stats.getTimings().size() >= 5) {
            this.stats.getTimings().remove(0);
         }

         this.stats.getTimings().add(this.timestamp);
         // Same windowed average as above, written to the baseline instead.
         if (this.stats.getTimings().size() == 5) {
            this.stats.getBaselineLatency().set(CollectionsKt.sumOfLong(this.stats.getTimings()) / 5L);
         }

         if (this.response.getNetCode() == 100002) {
            this.stats.getTimeoutCount().getAndIncrement();
         } else if (this.stats.getTimeoutCount().get() > 0L) {
            this.stats.getTimeoutCount().set(0L);
         }
      }

      return Unit.INSTANCE;
   }
}
