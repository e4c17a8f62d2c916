package app.live.stage;

import app.ui.adapter.AvatarThumbAdapter;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.random.RandomKt;
import kotlin.ranges.LongRange;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlin.random.Random;

/**
 * Labels: 0 at the start, 1 after a wait, 2 after the notify. Any other value throws.
 */
public final class AdapterRefreshCoroutine extends SuspendLambda implements Function2 {
    public final AvatarThumbAdapter adapter;
    public int label;

    public AdapterRefreshCoroutine(AvatarThumbAdapter adapter, Continuation<? super AdapterRefreshCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.adapter = adapter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdapterRefreshCoroutine(this.adapter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((AdapterRefreshCoroutine) create((CoroutineScope) scope, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    // Loops forever: waits 2-3 s, then refreshes one random item if the adapter has entries.
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        waitStep: {
            // Label 1 goes straight to the notify step, while labels 0 and 2 wait first.
            if (i != 0) {
                if (i == 1) {
                    ResultKt.throwOnFailure(result);
                    break waitStep;
                }
                if (i != 2) {
                    throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
            }
            ResultKt.throwOnFailure(result);
            LongRange range = new LongRange(2000L, 3000L);
            long delayMillis = RandomKt.nextLong(Random.Default, range);
            this.label = 1;
            if (DelayKt.delay(delayMillis, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        long delayMillis;
        do {
            AvatarThumbAdapter avatarThumbAdapter = this.adapter;
            // When urls is empty the notify is skipped, but the wait still runs, so the loop keeps
            // polling.
            if (!avatarThumbAdapter.urls.isEmpty()) {
                DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                AdapterNotifyCoroutine adapterNotifyCoroutine = new AdapterNotifyCoroutine(avatarThumbAdapter, null);
                // Set before the call so that a resume continues at the wait instead of notifying
                // a second time.
                this.label = 2;
                if (BuildersKt.withContext(mainDispatcher, adapterNotifyCoroutine, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            LongRange range = new LongRange(2000L, 3000L);
            delayMillis = RandomKt.nextLong(Random.Default, range);
            this.label = 1;
        } while (DelayKt.delay(delayMillis, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
