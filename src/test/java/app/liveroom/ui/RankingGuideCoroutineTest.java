package app.liveroom.ui;

import static org.junit.Assert.assertEquals;

import app.result.Failure;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ranking guide step reports every failed popup fetch to the waiting caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RankingGuideCoroutineTest {

    @Test
    public void nonNetworkFailureResumesCallerWithFalse() {
        Object[] reported = new Object[1];
        Continuation<Boolean> caller = new Continuation<Boolean>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { reported[0] = result; }
        };
        RankingGuideCoroutine step = new RankingGuideCoroutine(null, caller, null);
        step.label = 1;

        step.invokeSuspend(new Failure<>(new IllegalStateException("bad popup body")));

        assertEquals(Boolean.FALSE, reported[0]);
    }
}
