/*
 * Base view model that collects one flow at a time and publishes each step through StateHolder.
 * collectFlow picks a scope and decorates the flow: on start it posts LOADING, each value is
 * stored and posts SUCCESS, and failures become ErrorInfo followed by ERROR. It then launches
 * FlowCollectJob and keeps the Job for cancel. The decorated flow runs on the main dispatcher.
 * Before a value is published, the tasks registered in SharedRegistry run on its shared context.
 */
package app.viewmodel2;

import app.coroutine.FlowCatch;

import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;

import com.alnera.lib.nettier.okhttp.NetException;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DefaultExecutor;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlinx.coroutines.CoroutineDispatcher;

import app.flow3.FlowCollectJob;

import app.result2.ErrorInfo;
import app.result2.EventChannel;

import app.state.registry.SharedRegistry;

import app.text.AppHelper;

import java.net.ConnectException;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class BaseFlowViewModel<T> extends StateHolder<T> {
    /**
     * Holds the most recent collection job; each collectFlow call replaces it, so cancel reaches
     * only the latest one.
     */
    public Job job;

    public BaseFlowViewModel(EventChannel<T> store) {
        super(store);
    }

    @Override
    public final void cancel() {
        Job fetchJob = this.job;
        if (fetchJob != null) {
            fetchJob.cancel(null);
        }
        // CANCEL is posted even when no job was ever launched.
        postState(EventChannel.LoadingState.CANCEL);
    }

    public final void collectFlow(Flow<? extends T> pipeline, LifecycleOwner lifecycleOwner, CoroutineScope coroutineScope, CoroutineStart dispatchMode) {
        // An owner wins over any scope passed in, and collection is tied to its lifecycle's
        // coroutine scope.
        if (lifecycleOwner != null) {
            coroutineScope = LifecycleKt.getCoroutineScope(lifecycleOwner.getLifecycle());
        }

        // No owner and no scope gives a fresh scope on the IO scheduler; only cancel() stops a
        // collection launched in it.
        CoroutineScope scope = coroutineScope == null ? kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(DefaultIoScheduler.INSTANCE) : coroutineScope;
        // The operators run in this order: LOADING on start, each value stored, a no-op on
        // completion, then errors mapped to ErrorInfo. catchErrors sits outermost so it also sees
        // failures thrown by the earlier operators.
        Flow withResult = FlowCatch.catchErrors(
                FlowKt.onCompletion(
                        FlowKt.onEach(
                                FlowKt.onStart(pipeline, new ShowLoading(null)), new StoreResult(null)
                        ), new OnComplete(null)
                ), new OnError(null)
        );
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // flowOn moves the decorated pipeline, and the upstream unless it sets its own dispatcher,
        // onto the main dispatcher; DefaultExecutor only runs the collecting coroutine.
        // dispatchMode is the CoroutineStart, so LAZY leaves the job idle until it is started.
        this.job = BuildersKt.launch(
                scope, DefaultExecutor.INSTANCE, dispatchMode, new FlowCollectJob(
                        FlowKt.flowOn(withResult, MainDispatcherLoader.dispatcher), null
                )
        );
    }

    // 显示加载状态
    final class ShowLoading extends SuspendLambda implements Function2<Object, Object, Object> {
        ShowLoading(Continuation $completion) {
            super(2, $completion);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new ShowLoading(completion);
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((ShowLoading) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Runs as the onStart action, before the upstream emits anything.
            ResultKt.throwOnFailure(obj);
            BaseFlowViewModel.this.postState(EventChannel.LoadingState.LOADING);
            return Unit.INSTANCE;
        }
    }

    // 存储结果并更新状态
    final class StoreResult extends SuspendLambda implements Function2<Object, Object, Object> {

        /**
         * Holds the emitted item across suspension; create fills it from the onEach argument.
         */
        private Object L$0;

        /**
         * The value to publish, saved while the registered tasks run.
         */
        public Object emitted;

        public int label;
        StoreResult(Continuation continuation) {

            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {

            StoreResult storeResult = new StoreResult(completion);
            storeResult.L$0 = value;
            return (Continuation<Unit>) (Continuation) storeResult;
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((StoreResult) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            Object value;
            boolean dispatched = false;
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            StateHolder holder = BaseFlowViewModel.this;
            // label 0 is the first run for an item. label 2 resumes after the registered tasks
            // finished, restores the saved item and sets dispatched so the tasks are not run
            // twice.
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    obj = this.L$0;
                    value = obj;
                    break;
                case 1:
                    value = this.L$0;
                    ResultKt.throwOnFailure(obj);
                    if (obj == null) {
                        obj = value;
                    }
                    break;
                case 2:
                    Object stored = this.emitted;
                    value = this.L$0;
                    ResultKt.throwOnFailure(obj);
                    obj = stored;
                    dispatched = true;
                    break;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Registered tasks run on the shared context before the value is published.
            if (!dispatched && !SharedRegistry.items.isEmpty()) {
                CoroutineContext sharedHandle = SharedRegistry.sharedHandle;
                CallbackDispatch callbackDispatch = new CallbackDispatch(value, null);
                // The item is saved and label is set to 2 before withContext, so a suspended call
                // resumes in case 2 with nothing lost.
                this.L$0 = value;
                this.emitted = obj;
                this.label = 2;
                if (BuildersKt.withContext(sharedHandle, callbackDispatch, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
            // Each item is published to the store, then dataLiveData, then diffLiveData, and then
            // SUCCESS is posted, so SUCCESS is posted once per emitted item, not once per flow.
            holder.store.send(obj);
            holder.dataLiveData.dispatch(obj);
            // From case 0, obj and value are the same item, so the pair holds it twice, as Pair(x,
            // x).
            holder.diffLiveData.dispatch(new Pair(obj, value));
            holder.postState(EventChannel.LoadingState.SUCCESS);
            return Unit.INSTANCE;
        }
    }

    // 收集完成
    final class OnComplete extends SuspendLambda implements Function3<Object, Object, Object, Object> {
        OnComplete(Continuation $completion) {
            super(3, $completion);
        }

        @Override
        public final Object invoke(Object p1, Object p2, Object p3) {
            // Ignores the collector and the completion cause and uses only the continuation, so
            // completion, normal or failed, changes no state here.
            return new OnComplete((Continuation) p3).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
    }

    // 异常捕获
    final class OnError extends SuspendLambda implements Function3<Object, Object, Object, Object> {
        private Object L$0;
        OnError(Continuation continuation) {
            super(3, continuation);
        }

        @Override
        public final Object invoke(Object p1, Object p2, Object p3) {
            OnError onError = new OnError((Continuation) p3);
            // The second argument must be a Throwable, because invokeSuspend casts it.
            onError.L$0 = p2;
            return onError.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            Throwable th = (Throwable) this.L$0;
            StateHolder holder = BaseFlowViewModel.this;
            // CancellationException, which on the JVM also covers coroutine cancellation, is
            // dropped, so cancel() ends with CANCEL and not ERROR.
            if (!(th instanceof CancellationException)) {
                String code;
                // A NetException keeps its own code, such as "404" from an HTTP status, while a
                // ConnectException and any other throwable each get a fixed removeMarkers code.
                if (th instanceof NetException) {
                    code = ((NetException) th).getCode();
                } else {
                    code = th instanceof ConnectException ? AppHelper.removeMarkers("900(02") : AppHelper.removeMarkers("900(01");
                }
                th.getMessage();
                // The ErrorInfo keeps the original throwable with the code and message. It goes to
                // the store's error channel before errorLiveData, and then ERROR is posted.
                ErrorInfo result = new ErrorInfo(code, th.getMessage(), th);
                holder.store.getErrorChannel().send(result);
                holder.errorLiveData.dispatch(result);
                holder.postState(EventChannel.LoadingState.ERROR);
            }
            return Unit.INSTANCE;
        }
    }
}
