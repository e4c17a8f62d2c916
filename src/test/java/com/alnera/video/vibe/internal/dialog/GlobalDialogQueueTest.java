package com.alnera.video.vibe.internal.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.VipCardModel;
import com.google.gson.Gson;

import java.time.Duration;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.audio2.ActivityLifecycleTracker;
import app.text.AppHelper;
import start.HiddenNameContext;

/**
 * GlobalDialogQueue's rules, with the one shower registered in it (the monthly card, under the key
 * vipCardShowCoroutine passes): a paused queue keeps what is queued until ResumeGlobalDialogQueue
 * resumes it; a queued type with no shower is dropped without holding back the entry behind it;
 * an entry whose check refuses the screen in front stays queued and shows once a later enqueue
 * finds it showable; queuing a type again replaces its state. The screen in front is
 * ActivityTracker's foreground activity, kept by ActivityLifecycleTracker, which the test registers
 * as DatingApplication.kt:640 does (the application's start-up stops before it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class GlobalDialogQueueTest {

    private static final String CARD = AppHelper.removeMarkers("dia(log)_vi*p_r+ewa,rd");

    @Before
    public void start() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        Robolectric.buildActivity(FragmentActivity.class).setup();
        idleFor(0);
    }

    @After
    public void drain() {
        GlobalDialogQueue.INSTANCE.setPaused(false);
        Dialog open = ShadowDialog.getLatestDialog();
        if (open != null) {
            open.dismiss();
        }
        idleFor(0);
    }

    @Test
    public void aPausedQueueHoldsWhatIsQueuedUntilResumed() {
        GlobalDialogQueue.INSTANCE.setPaused(true);
        VipCardShowCoroutineKt.vipCardShowCoroutine(card("Held"), caller());
        idleFor(3000);
        assertNull("nothing shows while paused", ShadowDialog.getLatestDialog());

        ResumeGlobalDialogQueue.INSTANCE.invoke();
        idleFor(1100);

        assertEquals("Held", shownTitle());
    }

    @Test
    public void aTypeWithNoShowerIsDroppedAndTheEntryBehindItShows() {
        GlobalDialogQueue.INSTANCE.enqueue("no shower", null, 0, null);
        VipCardShowCoroutineKt.vipCardShowCoroutine(card("Behind"), caller());
        idleFor(1100);

        assertEquals("Behind", shownTitle());
    }

    @Test
    public void anEntryItsCheckRefusesWaitsForALaterEnqueue() {
        boolean[] allowed = {false};
        GlobalDialogQueue.INSTANCE.enqueue(CARD, card("Waiting"), 1000, activity -> allowed[0]);
        idleFor(3000);
        assertNull("refused by its check", ShadowDialog.getLatestDialog());

        allowed[0] = true;
        GlobalDialogQueue.INSTANCE.enqueue("no shower", null, 0, null);
        idleFor(1100);
        assertEquals("Waiting", shownTitle());
    }

    @Test
    public void queuingATypeAgainReplacesItsState() {
        VipCardShowCoroutineKt.vipCardShowCoroutine(card("First"), caller());
        idleFor(500);
        VipCardShowCoroutineKt.vipCardShowCoroutine(card("Second"), caller());
        idleFor(600);

        assertEquals("Second", shownTitle());
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(3000);
        assertEquals("one dialog for the type", 1, ShadowDialog.getShownDialogs().size());
    }

    private static String shownTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.g1c)).getText().toString();
    }

    /** A card as vipCardFetchCoroutine hands it on: the daily award list's first card as monthlyCard. */
    private static VipCardModel card(String title) {
        VipCardModel card = new Gson().fromJson("{\"daily_award_list\":[{\"card_type\":\"w\",\"today_award_list\":[{\"itemAmount\":30}]}],"
                + "\"monthly_card_list\":[],\"tomorrow_award_list\":[],\"main_title\":\"" + title + "\"}", VipCardModel.class);
        card.setMonthlyCard(card.getDailyAward().get(0));
        return card;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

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
