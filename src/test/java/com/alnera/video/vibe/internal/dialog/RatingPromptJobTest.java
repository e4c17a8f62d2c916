package com.alnera.video.vibe.internal.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.audio2.ActivityLifecycleTracker;
import app.device5.KeyValueStore;
import app.text.StringDecoder;
import kotlin.jvm.functions.Function0;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.LocalBackend;

/**
 * The rating prompt after enough ended chats (ReportDialog, the start-up's last step): with the
 * ended-chat count CallViewModel2 stored at the threshold, the foreground screen shows the rating
 * dialog (RatingDialogFragment) and the count starts again, also in the store; the confirm is
 * disabled until a star is chosen, and five stars confirmed close the dialog for the store review.
 * Setup the skipped start-up would do: the activity tracker DatingApplication registers after the
 * connectivity call (DatingApplication.kt:640), which tells ReportDialog the foreground screen;
 * the local server (vibe.server) that the statistics start-up's
 * report goes to. (The store page itself is opened with a hidden action name,
 * StoreUtils.java:46, so no store answers it in this build.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class RatingPromptJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    private static void click(SemanticsNode node) {
        ((Function0<?>) SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }

    @Test
    public void theThirdEndedChatBringsTheRatingDialogAndFiveStarsCloseIt() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        String countKey = StringDecoder.decode("end(_ch)at_*num");
        KeyValueStore.getInstance().putInt(3, countKey);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertTrue(ReportDialog.INSTANCE.showIfReached());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ReportDialog.INSTANCE.isShowing());
        assertEquals(0, KeyValueStore.getInstance().getInt(countKey, -1));
        assertFalse("shown once per count", ReportDialog.INSTANCE.showIfReached());

        RatingDialogFragment dialog = (RatingDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RatingDialogFragment");
        assertNotNull(dialog);
        RootForTest root = (RootForTest) ((ViewGroup) dialog.getView()).getChildAt(0);
        List<SemanticsNode> nodes = new ArrayList<>();
        collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        List<SemanticsNode> stars = new ArrayList<>();
        SemanticsNode confirm = null;
        for (SemanticsNode n : nodes) {
            List<String> desc = SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
            if (desc != null && desc.contains(StringDecoder.decode("sta(r"))) stars.add(n);
            else if (desc == null && n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) confirm = n;
        }
        assertEquals(5, stars.size());
        assertNotNull(confirm);
        assertTrue("confirm waits for a rating", confirm.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));

        click(stars.get(4));
        collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes = new ArrayList<>());
        for (SemanticsNode n : nodes) {
            if (n.getId() == confirm.getId()) confirm = n;
        }
        assertFalse(confirm.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));
        click(confirm);

        assertNull(screen.getSupportFragmentManager().findFragmentByTag("RatingDialogFragment"));
        assertFalse(ReportDialog.INSTANCE.isShowing());
    }
}
