/*
 * Keeps ServerTimeSynchronizer.handle's start time across a suspension. invokeSuspend saves the
 * resumed value, sets the sign bit of state to mark a resume and re-enters handle with a null
 * chain and itself.
 */
package app.net;

import app.request.InterceptorChain;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServerTimeSyncContinuation extends ContinuationImpl {
   public final ServerTimeSynchronizer synchronizer;
   public int state;
   public long startTime;
   public Object value;

   public ServerTimeSyncContinuation(ServerTimeSynchronizer synchronizer, Continuation<? super ServerTimeSyncContinuation> completion) {
      super((Continuation) completion);
      this.synchronizer = synchronizer;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      this.state |= Integer.MIN_VALUE;
      return this.synchronizer.handle((InterceptorChain) null, this);
   }
}
