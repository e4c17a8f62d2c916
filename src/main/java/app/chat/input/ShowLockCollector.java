/*
 * Coroutine body that keeps the lock view in step with the chat input state. Each ChatUiState from
 * the panel's input state flow maps to true when its lockState is ShowLock. After 500 ms without a
 * new value, the latest boolean goes to LockStateCollector. That collector logs the value, shows
 * or removes the plugin view and sets the title text from the pay-lock setting. When the lock is
 * shown, it also closes the emoticon panel and the keyboard. Each suspend function is a state
 * machine whose label field records where to resume.
 */
package app.chat.input;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import app.analytics3.Analytics;
import app.audio2.AppLogger;
import app.audio2.ResourceUtils;
import app.audio2.UserConfigStore;
import app.chat4.ChatUiState;
import app.chat4.LockState;
import app.text.AppHelper;
import logging.LogHelper;

// Watches the panel's input state and shows or hides the lock view, debounced
public final class ShowLockCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatInputPanel2 panel;
    /**
     * Resume point of invokeSuspend: 0 before collection starts, 1 after it has suspended inside
     * collect.
     */
    public int label;

    public ShowLockCollector(ChatInputPanel2 panel, Continuation<? super ShowLockCollector> continuation) {
        super(2, (Continuation) continuation);
        this.panel = panel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowLockCollector(this.panel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowLockCollector) (Continuation) create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0 -> {
                ResultKt.throwOnFailure(result);

                ChatInputPanel2 panel = this.panel;
                StateFlow<ChatUiState> inputState = panel.getInputState();

                ShowLockFlow showLockFlow = new ShowLockFlow(inputState);
                // Only the last value before a 500 ms quiet gap goes through: true at 0 ms and
                // then false at 300 ms emits just false, at about 800 ms.
                Flow<Boolean> debounced = FlowKt.debounce(showLockFlow, 500L);

                LockStateCollector<Boolean> collector = new LockStateCollector(panel);
                // Set before collect so that a resume after suspension lands in case 1.
                this.label = 1;

                // The upstream is a StateFlow, so this call stays suspended for as long as the
                // coroutine lives.
                Object result2 = debounced.collect(collector, (Continuation) this);
                if (result2 == suspended) {
                    return suspended;
                }
            }
            // On resume, the result is only checked for failure and the body finishes.
            case 1 -> ResultKt.throwOnFailure(result);

            default -> throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }

    public static final class LockStateCollector<T> implements FlowCollector<Boolean> {
        public final ChatInputPanel2 panel;

        public LockStateCollector(ChatInputPanel2 panel) {
            this.panel = panel;
        }

        @Override
        public final Object emit(Boolean isVisible, Continuation continuation) {
            boolean showLock = isVisible.booleanValue();
            String TAG = AppHelper.removeMarkers("Bas(eCh)atI*npu+tPa,nel-Vie.wCo/ntr0oll1er");
            StringBuilder sb = new StringBuilder();
            // Logs every received value to the error logger, repeats included.
            LogHelper.appendAndLog("loc(kMa)rkV*isi+ble, ", sb, showLock, AppLogger.ErrorLogger, TAG);

            ChatInputPanel2 panel = this.panel;

            View view = panel.getPluginView();

            // The show event is logged only when a hidden lock becomes shown, not for repeated
            // true values.
            if (view != null && view.getVisibility() != View.VISIBLE && showLock) {
                Analytics.EventTracker.logUnpayMessageLock(AppHelper.removeMarkers("sho(w"));
            }

            View view1 = panel.getPluginView();

            if (view1 != null) {
                // GONE, so a hidden lock takes no layout space.
                view1.setVisibility(showLock ? View.VISIBLE : View.GONE);
            }

            // The title is refreshed on every emission, whether the lock is shown or hidden, from
            // the current pay-lock setting, so a change to that setting appears at the next
            // emission.
            boolean isLocked = UserConfigStore.isPayFunctionLocked();

            TextView titleText = panel.getTitleText();

            if (isLocked) {
                if (titleText != null) {
                    titleText.setText(ResourceUtils.getString3(R.string.v2g));
                }
            } else {
                if (titleText != null) {
                    titleText.setText(ResourceUtils.getString3(R.string.ir4));
                }
            }

            // The emoticon panel and keyboard are closed only when the lock is shown; hiding the
            // lock leaves them as they are.
            if (showLock) {
                panel.hideEmoticonPanel();
                panel.hideKeyboard();
            }

            return Unit.INSTANCE;
        }
    }

    // Maps each input state to whether the lock should be shown
    public static final class ShowLockFlow implements Flow<Boolean> {
        public final Flow upstream;

        public ShowLockFlow(StateFlow flow) {
            this.upstream = flow;
        }

        @Override
        public final Object collect(FlowCollector flowCollector, Continuation continuation) {
            // Each collect wraps the downstream collector in a new mapper, so no mapping state
            // carries over between collections.
            ShowLockMapCollector showLockMapCollector = new ShowLockMapCollector(flowCollector);
            Object collect = this.upstream.collect(showLockMapCollector, continuation);
            // The suspended marker is passed through so the caller suspends too; any other result
            // is reported as Unit.
            return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
        }

        public static final class ShowLockMapCollector<T> implements FlowCollector {
            public final FlowCollector downstream;

            public ShowLockMapCollector(FlowCollector flowCollector) {
                this.downstream = flowCollector;
            }

            @Override
            public final Object emit(Object value, Continuation continuation) {
                ShowLockMapCollector.MapCollectorContinuation mapCollectorContinuation;
                // Reuse the continuation when resuming, otherwise wrap the caller's
                if (continuation instanceof ShowLockMapCollector.MapCollectorContinuation) {
                    mapCollectorContinuation = (ShowLockMapCollector.MapCollectorContinuation) continuation;
                    int i = mapCollectorContinuation.label;
                    // The high bit marks a resume from MapCollectorContinuation.invokeSuspend;
                    // clearing it lets the switch see the stored label, 1.
                    if ((i & Integer.MIN_VALUE) != 0) {
                        mapCollectorContinuation.label = i - Integer.MIN_VALUE;
                    } else {
                        // A continuation of this type without the flag belongs to another call, so
                        // a new one is made.
                        mapCollectorContinuation = new MapCollectorContinuation(continuation);
                    }
                } else {
                    mapCollectorContinuation = new MapCollectorContinuation(continuation);
                }
                Object obj = mapCollectorContinuation.result;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                switch (mapCollectorContinuation.label) {
                    case 0 -> {
                        ResultKt.throwOnFailure(obj);
                        // Only ShowLock maps to true; every other lock state maps to false.
                        Boolean value2 = ((ChatUiState) value).lockState == LockState.ShowLock;
                        mapCollectorContinuation.label = 1;
                        if (this.downstream.emit(value2, mapCollectorContinuation) == suspended) {
                            return suspended;
                        }
                    }
                    // Reached after the downstream emit suspended; the value argument is null here
                    // and is not read.
                    case 1 -> ResultKt.throwOnFailure(obj);
                    default -> throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                return Unit.INSTANCE;
            }

            final class MapCollectorContinuation extends ContinuationImpl {
                public Object result;
                public int label;

                public MapCollectorContinuation(Continuation continuation) {
                    super(continuation);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    this.result = result;
                    // Sets the high bit that emit checks to tell a resume from a new call; emit
                    // clears it again.
                    this.label |= 0x80000000;
                    // Passes null as the value because only label 0 reads it.
                    return ShowLockMapCollector.this.emit(null, this);
                }
            }
        }
    }
}
