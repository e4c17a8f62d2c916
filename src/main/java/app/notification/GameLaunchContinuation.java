/*
 * Holds the saved coroutine state for GameLauncherKt.launchGame. The context and gameId fields
 * carry that function's arguments across its single suspension point.
 */
package app.notification;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import android.content.Context;

public final class GameLaunchContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public Context context;
   public String gameId;

   public GameLaunchContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // launchGame tests this bit, clears it, and reuses this object. On resume its case 1 reads
      // context and gameId from the fields, not from the arguments passed here.
      this.label |= Integer.MIN_VALUE;
      return GameLauncherKt.launchGame(null, null, this);
   }
}
