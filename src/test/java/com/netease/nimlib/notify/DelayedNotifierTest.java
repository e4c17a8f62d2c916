package com.netease.nimlib.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.thread.HandlerThreadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** One add of more than twice batchSize items is delivered in full, batch by batch, not left cached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelayedNotifierTest {

    private static final String TAG = "DelayedNotifierTest";

    @After
    public void tearDown() {
        NimStatusHolder.setStatus(null);
        HandlerThreadManager.getInstance().quitThread(TAG);
    }

    @Test
    public void oversizedAddIsDeliveredInBatches() {
        NimStatusHolder.setStatus(StatusCode.LOGINED);
        final List<Integer> sizes = Collections.synchronizedList(new ArrayList<Integer>());
        DelayedNotifier<Integer> notifier = new DelayedNotifier<Integer>(500, TAG, 100) {
            @Override
            public void onBatchReady(List<Integer> batch) {
                sizes.add(batch.size());
            }
        };
        notifier.addObjects(new ArrayList<>(Collections.nCopies(250, 1)));

        Looper looper = HandlerThreadManager.getInstance().getHandler(TAG).getLooper();
        ShadowLooper shadow = shadowOf(looper);
        shadow.idle();
        shadow.idleFor(Duration.ofMillis(500));
        shadow.idleFor(Duration.ofMillis(500));

        assertEquals(Arrays.asList(100, 100, 50), sizes);
    }
}
