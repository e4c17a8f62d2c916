package com.alnera.video.vibe.internal.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserConfigData;
import com.google.gson.Gson;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.audio2.UserConfigStore;
import app.storage.KvStore;
import app.text.AppHelper;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

/**
 * The pay guide dialog's shower, called as GlobalDialogQueue.processQueue calls a shower
 * (show(activity, state) from a coroutine, suspended until it answers). The queue itself can't hand
 * it an entry: nothing registers showers in GlobalDialogQueue (its showers map is private and
 * nothing writes it), nothing sets its scope, and nothing enqueues a pay guide. The recharge
 * activity type comes from the user config (UserConfigStore.updateUserConfig, as ConfigLoader
 * applies the server's answer). Setup as the other job tests: local server, cloud config init,
 * network settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class PayDialogFunctionTest {

    private FragmentActivity activity;
    private final Object[] answer = new Object[1];

    @Before
    public void start() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stop() {
        LocalServer.stop();
    }

    /**
     * With a recharge activity of type 2 the guide shows its type-2 texts, stores its show time
     * under the type's key and waits; closing it answers true. (Its button's pay flow,
     * PayLauncher.launchPay, is RoomRechargeJobTest's.)
     */
    @Test
    public void theGuideShowsWaitsAndAnswersWhenClosed() {
        setRechargeType(2);
        long before = System.currentTimeMillis();

        Object result = PayDialogFunction.INSTANCE.show(activity, null, waiter());
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View content = dialog.findViewById(R.id.go8).getRootView();
        assertEquals(activity.getString(R.string.v9s), ((TextView) content.findViewById(R.id.go8)).getText().toString());
        assertEquals(activity.getString(R.string.v9f), ((TextView) content.findViewById(R.id.g13)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.g13).getVisibility());
        assertTrue(content.findViewById(R.id.g1c).getVisibility() != View.VISIBLE);
        long shown = KvStore.mmkv().getLong(AppHelper.removeMarkers("key(_pa)y_a*ct_+gui,de_-ts") + 2, 0L);
        assertTrue(shown >= before);
        assertNull("no answer while the guide is open", answer[0]);

        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(Boolean.TRUE, answer[0]);
    }

    /** Without a recharge activity of type 1 or 2 the guide is skipped and the shower answers false at once. */
    @Test
    public void noRechargeActivityNoGuide() {
        setRechargeType(3);

        Object result = PayDialogFunction.INSTANCE.show(activity, null, waiter());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.FALSE, result);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void setRechargeType(int type) {
        UserConfigStore.INSTANCE.updateUserConfig(new Gson().fromJson(
                "{\"activities\":{\"recharge_act\":{\"act_type\":" + type + "}}}", UserConfigData.class));
    }

    /** The caller's continuation: it keeps the answer the shower resumes it with. */
    private Continuation<Boolean> waiter() {
        return new Continuation<Boolean>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                answer[0] = result;
            }
        };
    }
}
