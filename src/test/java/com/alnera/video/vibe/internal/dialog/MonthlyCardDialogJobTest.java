package com.alnera.video.vibe.internal.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.VipCardModel;
import com.google.gson.Gson;

import java.time.Duration;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.audio2.ActivityLifecycleTracker;
import app.main.MainActivity;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

/**
 * The monthly card offer queued through the global dialog queue shows on the screen in front after
 * its delay. vipCardShowCoroutine is called on the main thread with the card model as
 * vipCardFetchCoroutine hands it on (the server's daily award list, its first card as
 * monthlyCard); it enqueues the card under its type key, and GlobalDialogQueue's loop hands it to
 * MonthlyCardDialogFunction over ActivityTracker's foreground activity, the main screen. (The
 * fetch before it, AssetsApi.claimMonthlyCardAward through ServiceFactory, stops at
 * PassThroughInterceptor.java:16, the hidden charset name.)
 *
 * Setup that the skipped start-up steps would do: DatingApplication's initComponents stops at the
 * connectivity service before it registers ActivityLifecycleTracker (DatingApplication.kt:640),
 * which keeps ActivityTracker.foregroundActivity; the test registers it as that line does. The
 * main screen needs the cloud config as MainTabsJobTest does (start.SkippedStartup.cloudConfig,
 * local server as config host); it is created, started and resumed, not laid out (see
 * MainTabsJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class MonthlyCardDialogJobTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void theQueuedMonthlyCardShowsOnTheMainScreenAfterItsDelay() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.IntentFactory.newIntent(RuntimeEnvironment.getApplication(), false)).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog before = ShadowDialog.getLatestDialog();

        VipCardModel card = new Gson().fromJson("{\"daily_award_list\":[{\"card_type\":\"w\",\"today_award_list\":"
                + "[{\"itemType\":\"coin\",\"itemAmount\":30}]}],\"monthly_card_list\":[],\"tomorrow_award_list\":[],"
                + "\"main_title\":\"Your card's coins\",\"sub_title\":\"30 coins today\"}", VipCardModel.class);
        card.setMonthlyCard(card.getDailyAward().get(0));
        VipCardShowCoroutineKt.vipCardShowCoroutine(card, caller());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertSame("nothing shows before the card's 1 s delay", before, ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        assertSame("shown over the screen in front", main, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals("Your card's coins", ((TextView) dialog.findViewById(R.id.g1c)).getText().toString());
        assertEquals("30 coins today", ((TextView) dialog.findViewById(R.id.g7d)).getText().toString());

        dialog.findViewById(R.id.nr5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** The coroutine vipCardShowCoroutine is called from; it does not suspend. */
    private static Continuation<Object> caller() {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
    }
}
