package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.MutexKt;

import org.junit.Test;

/** A new value cancels the running job, is dropped while one runs, or waits behind the lock, as the mode says. */
public class ModeHandlerTest {

    private final List<String> started = new ArrayList<>();
    private final Ref.ObjectRef<Job> jobRef = new Ref.ObjectRef<>();

    /** Each value's block records the value, then waits until its job is cancelled. */
    private ModeHandler<String> handler(LaunchMode mode) {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
        return new ModeHandler<>(mode, jobRef, scope, (s, value, continuation) -> {
            started.add(value);
            return DelayKt.delay(Long.MAX_VALUE, continuation);
        }, LazyKt.lazyOf(MutexKt.Mutex(false)));
    }

    @Test
    public void cancelPreviousCancelsTheRunningJob() {
        ModeHandler<String> handler = handler(LaunchMode.CancelPrevious);
        handler.invoke("a");
        Job first = jobRef.element;
        handler.invoke("b");
        assertTrue(first.isCancelled());
        assertNotSame(first, jobRef.element);
        assertEquals(List.of("a", "b"), started);
    }

    @Test
    public void ignoreNewDropsValuesWhileAJobRuns() {
        ModeHandler<String> handler = handler(LaunchMode.IgnoreNew);
        handler.invoke("a");
        handler.invoke("b");
        assertEquals(List.of("a"), started);
        jobRef.element.cancel(null);
        handler.invoke("c");
        assertEquals(List.of("a", "c"), started);
    }

    @Test
    public void suspendRunsTheNextValueOnlyAfterTheLockIsFree() {
        ModeHandler<String> handler = handler(LaunchMode.Suspend);
        handler.invoke("a");
        handler.invoke("b");
        assertEquals(List.of("a"), started);
    }
}
