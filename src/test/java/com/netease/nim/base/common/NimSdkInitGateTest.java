package com.netease.nim.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The IM init gate that NimInitializer opens and the splash and call code wait behind. */
public class NimSdkInitGateTest {

    @Test
    public void queuedWorkRunsOnceWhenTheGateOpensAndWaitersAreReleased() throws Exception {
        NimSdkInitGate gate = NimSdkInitGate.INSTANCE;
        assertTrue(gate.markStarted());
        assertFalse(gate.markStarted());
        assertFalse(gate.awaitReady(0L));
        assertFalse(gate.awaitReady(20L));

        AtomicInteger queued = new AtomicInteger();
        gate.runWhenReady(() -> { queued.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        assertEquals(0, queued.get());

        boolean[] waited = new boolean[1];
        Thread waiter = new Thread(() -> waited[0] = gate.awaitReady(5_000L));
        waiter.start();
        gate.markReady();
        waiter.join(5_000L);
        assertTrue(waited[0]);
        assertEquals(1, queued.get());

        gate.markReady();
        assertEquals(1, queued.get());
        AtomicInteger late = new AtomicInteger();
        gate.runWhenReady(() -> { late.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        assertEquals(1, late.get());
        assertTrue(gate.awaitReady(0L));
    }
}
