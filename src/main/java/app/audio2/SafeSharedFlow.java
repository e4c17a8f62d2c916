/*
 * Wraps a MutableSharedFlow and adds emitSafely, which emits without suspending the caller. Every
 * MutableSharedFlow member is passed straight to the delegate. emitSafely first tries tryEmit.
 * When that fails, it launches a coroutine in one MainScope shared by all instances, and that
 * coroutine suspends in emit until the buffer has room. A value that takes this fallback path
 * reaches collectors later, and it can arrive after values emitted after it.
 */
package app.audio2;

import java.util.List;

import app.text.AppHelper;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.internal.ContextScope;

public final class SafeSharedFlow<T> implements MutableSharedFlow<T> {
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so fallback emits run on the main
     * thread and one failing does not cancel the others.
     */
    public static final ContextScope scope = (ContextScope) CoroutineScopeKt.MainScope();
    public final MutableSharedFlow<T> delegate;

    /**
     * Bits of i3 select defaults: 1 sets replay 0, 2 sets buffer 1, 4 sets SUSPEND. The delegate
     * is always created. Example: i3 = 15 builds MutableSharedFlow(0, 1, SUSPEND).
     */
    public SafeSharedFlow(int i, int i2, BufferOverflow bufferOverflow, int i3) {
        int i4 = (i3 & 1) != 0 ? 0 : i;
        int i5 = (i3 & 2) != 0 ? 1 : i2;
        BufferOverflow overflow = (i3 & 4) != 0 ? BufferOverflow.SUSPEND : bufferOverflow;
        // Each constructor call builds its own delegate, so instances share only the static scope.
        MutableSharedFlow<T> flow = SharedFlowKt.MutableSharedFlow(i4, i5, overflow);
        this.delegate = flow;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(T obj, Continuation<? super Unit> continuation) {
        return this.delegate.emit(obj, continuation);
    }

    @Override // kotlinx.coroutines.flow.MutableSharedFlow
    public final List<T> getReplayCache() {
        return this.delegate.getReplayCache();
    }

    @Override // kotlinx.coroutines.flow.MutableSharedFlow
    public final StateFlow<Integer> getSubscriptionCount() {
        return this.delegate.getSubscriptionCount();
    }

    /**
     * Example with replay 0, buffer 1 and SUSPEND: while a subscriber has not yet taken the first
     * value, the first call fills the buffer through tryEmit. A second call finds the buffer full,
     * so tryEmit returns false and the value goes to the launched coroutine. With no subscribers,
     * tryEmit succeeds and, with replay 0, the value is not kept.
     */
    public final void emitSafely(final T value) {
        if (!this.delegate.tryEmit(value)) {
            // The buffer is full, so the value is emitted from a coroutine that may suspend
            final class PositionChangedHandler extends SuspendLambda implements Function2<Object, Object, Object> {
                /**
                 * 0 before the delegate emit and 1 after it resumes; any other value throws.
                 */
                public int label;

                public PositionChangedHandler(Continuation<? super PositionChangedHandler> continuation2) {
                    super(2, (Continuation) continuation2);
                }

                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
                    return (Continuation<Unit>) (Continuation) new PositionChangedHandler((Continuation) continuation2);
                }

                @Override
                public final Object invoke(Object coroutineScope, Object continuation) {
                    return ((PositionChangedHandler) (Continuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    int i = this.label;
                    if (i != 0) {
                        if (i != 1) {
                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        ResultKt.throwOnFailure(obj);
                    } else {
                        ResultKt.throwOnFailure(obj);
                        // Set before emit, so a resume after suspension returns Unit instead of
                        // emitting the value a second time.
                        this.label = 1;
                        if (SafeSharedFlow.this.delegate.emit(value, this) == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
            // Handed to BuildersKt.launch$default with the shared scope; emitSafely returns without waiting for
            // delivery.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PositionChangedHandler(null));
        }
    }

    @Override // kotlinx.coroutines.flow.MutableSharedFlow
    public final void resetReplayCache() {
        this.delegate.resetReplayCache();
    }

    @Override // kotlinx.coroutines.flow.MutableSharedFlow
    public final boolean tryEmit(T obj) {
        return this.delegate.tryEmit(obj);
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        return this.delegate.collect(flowCollector, continuation);
    }
}
