package app.coroutine2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.call2.PlayerRequest;
import app.call2.ProductKind;
import app.call2.SourceHolder;
import app.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A suspended pay call is resumed once, by the bus event for its own product: paid flag on finish, false on interrupt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayResultWaiterTest {

    private final List<Object> results = new ArrayList<>();
    private PayResultWaiter waiter;

    /** As PayLauncher.startPay: the continuation is set, then the waiter is registered on the app bus. */
    private PayResultWaiter waitFor(ProductKind kind) {
        waiter = new PayResultWaiter(kind);
        waiter.continuation = new Continuation<Boolean>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { results.add(result); }
        };
        EventBus.instance.register(waiter);
        EventBus.instance.register(waiter);
        return waiter;
    }

    @After
    public void tearDown() {
        EventBus.instance.unregister(waiter);
    }

    @Test
    public void finishForTheSameProductResumesOnceWithThePaidFlag() {
        waitFor(ProductKind.Coin);
        EventBus.post(new PlayerRequest(ProductKind.Vip, true));
        assertTrue(results.isEmpty());

        EventBus.post(new PlayerRequest(ProductKind.Coin, true));
        assertEquals(List.of(true), results);
        assertFalse(EventBus.bus.isRegistered(waiter));

        EventBus.post(new PlayerRequest(ProductKind.Coin, false));
        EventBus.post(new SourceHolder(ProductKind.Coin));
        assertEquals(List.of(true), results);
    }

    @Test
    public void interruptForTheSameProductResumesWithFalse() {
        waitFor(ProductKind.Vip);
        EventBus.post(new SourceHolder(ProductKind.Coin));
        assertTrue(results.isEmpty());
        EventBus.post(new SourceHolder(ProductKind.Vip));
        assertEquals(List.of(false), results);
        assertFalse(EventBus.bus.isRegistered(waiter));
    }

    @Test
    public void aClassWithoutTheAppSubscribeMarkIsNotRegistered() {
        Object plain = new Object() {
            @org.greenrobot.eventbus.Subscribe
            public void on(SourceHolder event) { results.add(event); }
        };
        EventBus.instance.register(plain);
        assertFalse(EventBus.bus.isRegistered(plain));
        EventBus.instance.unregister(plain);
    }
}
