/*
 * Mirrors a LiveData string into LiveWallViewModel's _state. The source is turned into a Flow by
 * CustomViewHolderFactory.toConflatedFlow, FilteredFlow drops null and empty strings, and
 * StateFlowUpdater writes each remaining string into the current PageState. invokeSuspend is a
 * two-state machine on label: state 0 starts the collection, and state 1 is the resume after a
 * collection that suspended.
 */
package app.home;

import app.chat.holder.CustomViewHolderFactory;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.text.AppHelper;
import androidx.lifecycle.MutableLiveData;

public final class LiveDataBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MutableLiveData<String> source;
    public final LiveWallViewModel viewModel;

    public LiveDataBinder(MutableLiveData<String> liveData, LiveWallViewModel liveWallViewModel,
                   Continuation<? super LiveDataBinder> continuation) {
        // Arity 2 matches Function2. The source and view model are kept so that create can copy
        // them into each new instance.
        super(2, (Continuation) continuation);
        this.source = liveData;
        this.viewModel = liveWallViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object coroutineScope, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation)
                new LiveDataBinder(source, viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke runs on a new instance from create, so every run starts with label 0.
        return ((LiveDataBinder) (Object) create((CoroutineScope) coroutineScope,
                (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                Flow liveFlow = CustomViewHolderFactory.toConflatedFlow(source);
                FilteredFlow filteredFlow = new FilteredFlow(liveFlow);
                StateFlowUpdater<String> updater = new StateFlowUpdater<>(viewModel);
                // label is set to 1 before collect. If the collection suspends, the later resume
                // enters case 1 and finishes, instead of starting a second collection.
                this.label = 1;
                if (filteredFlow.collect(updater, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            // Reached only on resume after collect suspended; the only work left is the failure
            // check.
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            // Any other label means the state machine was resumed in a state it never set.
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }

    // 更新StateFlow的collector
    public static final class StateFlowUpdater<T> implements FlowCollector {
        // 引用外部ViewModel
        public final LiveWallViewModel viewModel;

        public StateFlowUpdater(LiveWallViewModel liveWallViewModel) {
            this.viewModel = liveWallViewModel;
        }

        @Override
        public final Object emit(Object result, Continuation completion) {
            // The value is cast to String. When wired through FilteredFlow, as in invokeSuspend,
            // it is never null or empty.
            String content = (String) result;
            MutableStateFlow stateFlow = viewModel._state;
            Object currentState;
            // A compare-and-set retry loop: if another writer changes _state between getValue and
            // compareAndSet, the copy is rebuilt from the newer PageState instead of overwriting
            // it. The copy sets both boolean fields to false, keeps the refresh info and stores
            // the emitted string.
            do {
                currentState = stateFlow.getValue();
                // 更新StateFlow中的内容
            } while (!stateFlow.compareAndSet(currentState, ((PageState) currentState).copy(false, false, ((PageState) currentState).getRefreshInfo(), content)));
            // Returns Unit without ever suspending.
            return Unit.INSTANCE;
        }
    }

    // 过滤空数据的Flow
    public static final class FilteredFlow implements Flow<String> {
        // 上游实际数据的Flow,
        public final Flow upstream;

        public FilteredFlow(Flow flow) {
            this.upstream = flow;
        }

        @Override
        public final Object collect(FlowCollector collector, Continuation completion) {
            // Wraps the downstream collector, so the filtering happens per element as the upstream
            // emits.
            NonEmptyFilter collectorB = new NonEmptyFilter(collector);

            Object collectResult = upstream.collect(collectorB, completion);

            // The suspended marker is passed back so the caller suspends too; any other result
            // becomes Unit.
            return collectResult == CoroutineSingletons.COROUTINE_SUSPENDED
                    ? collectResult : Unit.INSTANCE;
        }

        // 过滤空字符串的collector
        public static final class NonEmptyFilter<T> implements FlowCollector {
            public final FlowCollector downstream;

            public NonEmptyFilter(FlowCollector downstream) {
                this.downstream = downstream;
            }

            @Override
            public final Object emit(Object result, Continuation completion) {
                // EmitContinuation keeps this emit's state while downstream.emit is suspended. Its
                // invokeSuspend sets the high bit of label and calls emit again with a null value.
                // That is harmless, because a resumed call goes to case 1 and never reads the
                // value.
                class EmitContinuation extends ContinuationImpl {
                    public Object result;
                    public int label;

                    public EmitContinuation(Continuation completion) {
                        super(completion);
                    }

                    @Override
                    public final Object invokeSuspend(Object suspendResult) {
                        this.result = suspendResult;
                        this.label |= Integer.MIN_VALUE;
                        return NonEmptyFilter.this.emit(null, this);
                    }
                }
                EmitContinuation currentContinuation;
                // A completion that is an EmitContinuation with the high bit set is a resume: the
                // bit is cleared and that frame is reused, leaving label at 1. Any other
                // completion gets a fresh frame with label 0.
                if (EmitContinuation.class.isInstance(completion)
                        && (((EmitContinuation) (Object) completion).label & Integer.MIN_VALUE) != 0) {
                    currentContinuation = (EmitContinuation) (Object) completion;
                    currentContinuation.label -= Integer.MIN_VALUE;
                } else {
                    currentContinuation = new EmitContinuation(completion);
                }
                Object emitResult = currentContinuation.result;
                Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                switch (currentContinuation.label) {
                    case 0:
                        ResultKt.throwOnFailure(emitResult);
                        String string = (String) result;
                        // The test is true only for a non-null, non-empty string. For example, ""
                        // gives true ^ true = false and is skipped, while "a" gives false ^ true =
                        // true and is forwarded.
                        if ((string == null ? true
                                : string.length() == 0 ? true : false) ^ true) {
                            // label becomes 1 before downstream.emit, so a suspended emit resumes
                            // in case 1 rather than emitting again.
                            currentContinuation.label = 1;
                            if (downstream.emit(result, currentContinuation) == coroutineSuspended) {
                                return coroutineSuspended;
                            }
                        }
                        // Skipped values fall through to Unit without touching downstream.
                        break;
                    case 1:
                        ResultKt.throwOnFailure(emitResult);
                        break;
                    default:
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
