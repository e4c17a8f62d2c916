/*
 * Runs timed flows inside a coroutine scope and formats elapsed times. launchCountdown builds a
 * flow from CountdownEmitter, adds flowOn, onStart, onCompletion and onEach, and launches it with
 * launchIn. The returned Job cancels the countdown. Every public countdown overload funnels into
 * launchCountdown with a mask. launchTicker builds a repeating delay-then-emit flow of its own.
 * formatDuration splits milliseconds into hour, minute and second parts and pads each one through
 * formatTwoDigits.
 */
package app.audio2;

import app.format.LogFormatter;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.MiscUtils;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

// 计时相关的流工具和时长格式化。
public final class FlowTimer {
    /** Counts down from totalSeconds in scope, handing each remaining second to onTick. */
    public static Job launchCollect(int totalSeconds, LifecycleCoroutineScope scope, Function1<? super Integer, Unit> onTick) {
        // Mask 16 drops onFinish only; onTick is kept as passed.
        return launchCountdown(totalSeconds, scope, onTick, null, 16);
    }

    /** Counts down like launchCollect(totalSeconds, scope, onTick), then calls onFinish with the end cause (null on a normal end). */
    public static Job launchCollect(int totalSeconds, LifecycleCoroutineScope scope, Function1<? super Integer, Unit> onTick, Function1<? super Throwable, Unit> onFinish) {
        // Mask 0 keeps both callbacks exactly as passed.
        return launchCountdown(totalSeconds, scope, onTick, onFinish, 0);
    }

    /** Same as launchCollect(totalSeconds, scope, onTick), under the names other callers use. */
    public static Job start(int totalSeconds, LifecycleCoroutineScope scope, Function1<? super Integer, Unit> onTick) {
        return launchCollect(totalSeconds, scope, onTick);
    }

    /**
     * Another alias of launchCollect(totalSeconds, scope, onTick).
     */
    public static Job countDown(int totalSeconds, LifecycleCoroutineScope scope, Function1<? super Integer, Unit> onTick) {
        return launchCollect(totalSeconds, scope, onTick);
    }

    /** Same as launchCollect(totalSeconds, scope, onTick, onFinish). */
    public static Job countDown(int totalSeconds, LifecycleCoroutineScope scope, Function1<? super Integer, Unit> onTick, Function1<? super Throwable, Unit> onFinish) {
        return launchCollect(totalSeconds, scope, onTick, onFinish);
    }

    /**
     * Lower-case alias with onFinish; it behaves exactly like launchCollect(totalSeconds, scope,
     * onTick, onFinish).
     */
    public static Job countdown(int totalSeconds, LifecycleCoroutineScope scope, Function1<? super Integer, Unit> onTick, Function1<? super Throwable, Unit> onFinish) {
        return launchCollect(totalSeconds, scope, onTick, onFinish);
    }

    // mask 为默认参数位掩码：4 表示 onTick 取 null，16 表示 onFinish 取 null。
    public static Job launchCountdown(int totalSeconds, LifecycleCoroutineScope scope, Function1 onTick, Function1 onFinish, int mask) {
        // Only bits 4 and 16 are read, and other bits have no effect. For example, mask 16 from
        // the three-argument launchCollect nulls onFinish alone.
        if ((mask & 4) != 0) {
            onTick = null;
        }
        if ((mask & 16) != 0) {
            onFinish = null;
        }
        // The emitter gets totalSeconds and a null continuation. FlowKt.flow runs it anew for each
        // collection.
        Flow emitter = FlowKt.flow(new CountdownEmitter(totalSeconds, null));
        DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
        // Read the chain inside out. flowOn moves only the emitter onto the main dispatcher.
        // onStart runs an action that does nothing. onCompletion reports the end cause to
        // onFinish. onEach passes each value to onTick. Cancelling the returned Job stops
        // collection, and onFinish then receives the cancellation exception.
        return FlowKt.launchIn(FlowKt.onEach(FlowKt.onCompletion(FlowKt.onStart(FlowKt.flowOn(emitter, MainDispatcherLoader.dispatcher), new ActionContinuation(null, null)), new ErrorContinuation(onFinish, null)), new CountCallback(onTick, null)), scope);
    }

    // 毫秒转为 "HH:mm:ss" / "mm:ss" / "00:ss"
    public static String formatDuration(long millis) {
        String formatted;
        // Zero and negative durations both give the zero-seconds form.
        if (millis <= 0) {
            formatted = AppHelper.removeMarkers("00:") + formatTwoDigits(0, true);
        }
        else {
            // Example: 3 725 000 ms is 3725 s. That gives second part 5 and 62 minutes, so minute
            // part 2 and hour part 1. The result joins them with colons in hour, minute, second
            // order.
            long seconds = millis / 1000;
            int secondPart = (int) seconds % 60;
            long minutes = seconds / 60;
            int minutePart = minutes > 0 ? (int) minutes % 60 : 0;
            // Hours are not wrapped at 24. For example, 90 000 000 ms is 1500 minutes, which gives
            // hour part 25.
            int hourPart = minutes > 0 ? (int) minutes / 60 : 0;
            if (hourPart > 0) {
                formatted = formatTwoDigits(hourPart, true) + ":" + formatTwoDigits(minutePart, true) + ":" + formatTwoDigits(secondPart, true);
            }
            else {
                // Under an hour, a zero minute part gives the fixed prefix from removeMarkers plus
                // the padded seconds. For example, 5 000 ms takes that branch with second part 5.
                formatted = minutePart > 0 ? formatTwoDigits(minutePart, true) + ":" + formatTwoDigits(secondPart, true) : AppHelper.removeMarkers("00:") + formatTwoDigits(secondPart, true);
            }
        }

        return formatted;
    }

    // padToTwo 时 0..9 补前导 0，负数返回空串
    public static final String formatTwoDigits(int value, boolean padToTwo) {
        // Branches are checked in order. Without padding, the plain number is returned. Values 0
        // to 9 go through MiscUtils.concatInt with a leading "0". Values of 10 and above go
        // through LogFormatter.appendInt with an empty prefix and a fresh builder. A negative
        // value falls to the last branch.
        return !padToTwo ? String.valueOf(value) : value >= 0 && value < 10 ? MiscUtils.concatInt("0", value) : value >= 10 ? LogFormatter.appendInt("", new StringBuilder(), value) : AppHelper.removeMarkers("");
    }

    // 每隔 delayMillis 毫秒调用一次 action，直到 scope 结束。
    public static final Job launchTicker(long delayMillis, CoroutineScope scope, Function0<Unit> action) {
        // 先等待 delayMillis 再发出 Unit，循环往复
        final class TickerEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
            /**
             * The collector handed to create. It is kept across suspensions so that each resume
             * emits to the same collector.
             */
            private Object savedCollector;
            /**
             * The resume point: 0 is a fresh start, 1 is after a delay and 2 is after an emit.
             */
            public int label;

            public TickerEmitter(Continuation<? super TickerEmitter> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                TickerEmitter emitter = new TickerEmitter((Continuation) continuation);
                emitter.savedCollector = obj;
                return (Continuation<Unit>) (Continuation) emitter;
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((TickerEmitter) (Object) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Every path first delays, then emits, then loops back to a delay, so the first
                // tick comes after delayMillis rather than at once.
                int state = this.label;
                FlowCollector collector;
                delayed: {
                    if (state != 0) {
                        if (state == 1) {
                            collector = (FlowCollector) savedCollector;
                            ResultKt.throwOnFailure(obj);
                            break delayed;
                        }
                        if (state != 2) {
                            // Any other label means a resume in a state this machine never sets.
                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        collector = (FlowCollector) savedCollector;
                        ResultKt.throwOnFailure(obj);
                    } else {
                        ResultKt.throwOnFailure(obj);
                        collector = (FlowCollector) savedCollector;
                    }
                    savedCollector = collector;
                    this.label = 1;
                    // A delay that completes without suspending falls straight through to the emit
                    // loop.
                    if (DelayKt.delay(delayMillis, this) == suspended) {
                        return suspended;
                    }
                }
                // Loops only while emit and delay complete without suspending. Otherwise it
                // returns and later resumes at label 1 or 2. The flow never finishes on its own;
                // only cancelling the Job ends it.
                do {
                    Unit unit = Unit.INSTANCE;
                    savedCollector = collector;
                    this.label = 2;
                    if (collector.emit(unit, this) == suspended) {
                        return suspended;
                    }
                    savedCollector = collector;
                    this.label = 1;
                } while (DelayKt.delay(delayMillis, this) != suspended);
                return suspended;
            }
        }
        // 每次触发时调用 action(可为 null)
        final class TickAction extends SuspendLambda implements Function2<Object, Object, Object> {
            public TickAction(Continuation<? super TickAction> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new TickAction((Continuation) continuation);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((TickAction) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                ResultKt.throwOnFailure(obj);
                // action is the enclosing method's parameter, captured by this local class. A null
                // action makes each tick a no-op.
                Function0<Unit> callback = action;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
        }
        Flow tickerFlow = FlowKt.flow(new TickerEmitter(null));
        // flowOn moves only the delays and emits onto Dispatchers.Default. The onEach action runs
        // in scope's own context.
        return FlowKt.launchIn(FlowKt.onEach(FlowKt.flowOn(tickerFlow, Dispatchers.getDefault()), new TickAction(null)), scope);
    }
}
