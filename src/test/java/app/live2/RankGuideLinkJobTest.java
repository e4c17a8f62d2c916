package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.GameRankGuideInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.obvoro.GameRankGuideDialog;

/**
 * Job "a live game room's ranking guide opens its link": the room's game panel shows
 * GameRankGuideDialog with the guide the server sent; its action button (OpenDeeplinkLambda) asks
 * the registry for app.live3.LiveRoomController, now NavigationBridge, whose openProfile opens the
 * guide's deep link (DeepLinkNavigator: an app link is resolved among this app's own activities)
 * and then the popup closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class RankGuideLinkJobTest {

    @Test
    public void theGuidesActionOpensItsLinkAndCloses() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String link = "vibe://game/rank?week=12";
        GameRankGuideInfo guide = new GameRankGuideInfo("", "Top players this week", link, true);

        GameRankGuideDialog.show(room, guide, "gamelive");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.gpu).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(room).getNextStartedActivity();
        assertNotNull("the guide's link is opened", started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(link), started.getData());
        assertEquals(room.getPackageName(), started.getPackage());
        assertFalse(dialog.isShowing());
    }
}
