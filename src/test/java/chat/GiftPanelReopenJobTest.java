package chat;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.call.control.LiveCallChatActivity;
import app.locator.ResourceHelper;
import app.session2.GiftRepository;
import app.storage.KvStore;
import app.text.StringDecoder;
import chat.navigation.ChatScreenRouter;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;
import com.alnera.video.vibe.lib_commons.model.GiftInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import start.HiddenNameContext;
import start.SkippedStartup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 1:1 chat page's gift button (CallPanelView, set up as in ChatInputJobTest) adds the gift
 * panel (GiftPanelView) once; pressed again while the panel is there, it posts the re-open event
 * 32769, which the panel takes (updateSelectGift) by going back to its first tab and first gift.
 * Each press stops afterwards at the keyboard hide's hidden input-method service name
 * (ChatInputPanel2.kt:145, a known limit), after the panel is added or the event is posted. The
 * panel's gifts and tab names are the cached ones it reads for the "im" scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class GiftPanelReopenJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void pressUpToTheKeyboardStop(View button) {
        try {
            button.performClick();
            fail("the keyboard hide asks for a service by a hidden name");
        } catch (NullPointerException expected) {
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void theReopenedGiftPanelGoesBackToItsFirstTabAndGift() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SkippedStartup.imSignedIn();
        List<GiftInfo> gifts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            GiftInfo gift = new GiftInfo();
            gift.setGiftId("g" + i);
            gift.setGiftGroup(i < 2 ? "hot" : "lucky");
            gifts.add(gift);
        }
        GiftRepository.INSTANCE.getTabCache().put("im", gifts);
        KvStore.INSTANCE.putString("[\"Hot\",\"Lucky\"]", StringDecoder.decode("gif(t_t)ab_") + "im");

        LiveCallChatActivity.Launcher.start(application, "100002", null, null);
        Intent intent = shadowOf(application).getNextStartedActivity();
        Bundle extras = intent.getExtras();
        extras.putSerializable(StringDecoder.decode("typ(e"), SessionTypeEnum.P2P);
        Fragment screen = ResourceHelper.requireService(ChatScreenRouter.class)
                .newFragment(extras, ChatScreenType.Default.INSTANCE).getFirst();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtras(screen.getArguments())).setup().get();
        ChatFragment page = new ChatFragment();
        page.setArguments(new Bundle(screen.getArguments()));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View giftButton = page.requireView().findViewById(R.id.n1p);
        pressUpToTheKeyboardStop(giftButton);
        GiftPanelView panel = (GiftPanelView) page.getChildFragmentManager()
                .findFragmentByTag(StringDecoder.decode("gif(t_f)rag"));
        panel.getTabLayout().selectTab(panel.getTabLayout().getTabAt(1));
        assertEquals(1, panel.getGiftAdapter().getItemCount());

        pressUpToTheKeyboardStop(giftButton);

        assertEquals(0, panel.getTabLayout().getSelectedTabPosition());
        assertEquals(2, panel.getGiftAdapter().getItemCount());
    }
}
