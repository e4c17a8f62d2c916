package app.liveroom.ui;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.local.LocalImServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.live.command.CustomNotificationType;
import app.text.AppHelper;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A win shows on the live room's float screen: the server's win notice (a custom notification over
 * the IM) is read by CustomNotificationObserver and NotificationParser into its command and handed on
 * as the event the room's FloatScreenController takes: a lucky-gift notice (id LuckyGiftFloat) as a
 * LuckyGiftCmd in a GiftFloatEvent, a game-win notice (id FruitPartyFloat) as a LiveCoinCmd in a
 * LiveGameEvent. The controller queues it, fills that kind's float with the winner's name and the
 * coins won and slides it in and out again (no float timings are stored, so each step takes 0 ms),
 * leaving the screen free for the next float.
 * <p>
 * The controller is built on its container as LiveGiftFragment builds it (the fragment's own layout
 * stops at the gift layer's hidden colour, MultiScrollNumberTextView.java:47). The notice's id key is
 * the name the parser reads it under (its hidden-string helper hands it back with its markers;
 * nothing is decoded), written through the same helper. Setup in place of the start-up steps the
 * Robolectric run doesn't reach (it stops at the hidden connectivity name): the local server and
 * vibe.server, the cloud config init, the IM SDK init (NimInitTask, which registers the custom
 * notification observer) and the IM sign-in with a token the backend registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class WinFloatJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), into);
            }
        }
        return into;
    }

    /** Sends the notice of type {@code type} with {@code fields} and checks what its float showed. */
    private static void noticeSlidesOver(Function<FloatScreenController, View> floatOf, int type,
            String fields, List<String> shown) throws Exception {
        RuntimeEnvironment.getApplication();
        SkippedStartup.imSignedIn();
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(room);
        room.setContentView(container);
        FloatScreenController floats = new FloatScreenController(container, room);
        shadowOf(Looper.getMainLooper()).idle();
        View win = floatOf.apply(floats);
        assertEquals(List.of(), texts(win, new ArrayList<>()));

        LocalImServer.injectCustomNotification("1", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + type + "," + fields + ",\"user_info\":{\"nickname\":\"Nina\",\"uid\":\"100002\"}}");
        // With no float timings stored the float comes and goes at once: it is filled as it
        // starts, so what it showed stays on it once it has gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(shown, texts(win, new ArrayList<>()));
        assertEquals(View.GONE, win.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(floats.getAnimating());
        assertTrue(floats.getPendingQueue().isEmpty());
    }

    @Test
    public void theServersLuckyGiftNoticeSlidesTheWinOverTheRoom() throws Exception {
        noticeSlidesOver(FloatScreenController::getNormalGiftView, CustomNotificationType.LuckyGiftFloat.getType(),
                "\"live_id\":\"L1\",\"lucky_gift_won_mul\":50,\"lucky_gift_won_coins\":5000",
                List.of("Nina", "5000"));
    }

    @Test
    public void theServersGameWinNoticeSlidesTheWinOverTheRoom() throws Exception {
        noticeSlidesOver(FloatScreenController::getGameWonView, CustomNotificationType.FruitPartyFloat.getType(),
                "\"coins\":7000,\"display_coins\":7000", List.of("Nina", "7000"));
    }
}
