/*
 * Applies a fetched RefreshInfo on the main thread for RefreshCoroutine. It sets the refreshing
 * flag on the info, publishes the info through the view model's notifyRefreshData and then passes
 * it to the optional callback. It never suspends, so it finishes in a single call.
 */
package app.live2;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RefreshFinishCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final RefreshInfo<UserInfo> info;
   public final boolean refreshing;
   public final LiveListViewModel viewModel;
   public final Function1<RefreshInfo<UserInfo>, Unit> resultCallback;

   public RefreshFinishCoroutine(LiveListViewModel viewModel, RefreshInfo info, Continuation completion, Function1 resultCallback, boolean refreshing) {
      super(2, completion);
      this.info = info;
      this.refreshing = refreshing;
      this.viewModel = viewModel;
      this.resultCallback = resultCallback;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      RefreshInfo<UserInfo> var3 = this.info;
      boolean var4 = this.refreshing;
      return (Continuation<Unit>) (Continuation) new RefreshFinishCoroutine(this.viewModel, var3, completion, this.resultCallback, var4);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((RefreshFinishCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The flag is set before publishing so that observers see it on the info they receive.
      this.info.setRefreshing(this.refreshing);
      // setValue, not postValue, is used, which needs the main thread; the caller provides it
      // through the main dispatcher.
      this.viewModel.notifyRefreshData.setValue(this.info);
      Function1<RefreshInfo<UserInfo>, Unit> it = this.resultCallback;
      // The callback is optional and runs only after observers have been notified.
      if (it != null) {
         it.invoke(this.info);
      }

      this.info.getHasMore();
      return Unit.INSTANCE;
   }
}
