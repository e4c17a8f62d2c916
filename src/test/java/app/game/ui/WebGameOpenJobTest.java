package app.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.text.AppHelper;
import app.webview4.CommonWebFragment;

import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web page asks to open a game: the web screen WebPayActivity (not in pay mode) hosts
 * CommonWebFragment, whose page bridge ComInfoJsImp takes the page's openWebGame call with the
 * game's info and posts it as the first commit's GameInfoHolder, which the screen's onGameOpen
 * takes up: GameActivity starts with the game's url, name and id, entered from the game hall.
 * Setup the skipped start-up would do: the cloud-config settings (start.SkippedStartup).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class WebGameOpenJobTest {

    @Test
    public void thePagesOpenWebGameStartsTheGame() {
        start.SkippedStartup.cloudConfigSettings();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPayActivity.class)
                .putExtra(AppHelper.removeMarkers("sta(rt_)url"), "http://127.0.0.1:1/games.html");
        WebPayActivity screen = Robolectric.buildActivity(WebPayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonWebFragment page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonWebFragment) page = (CommonWebFragment) f;
        }
        assertNotNull("the web screen hosts the page", page);
        WebView web = page.getBaseWebView();
        ComInfoJsImp bridge = (ComInfoJsImp) shadowOf(web).getJavascriptInterface(AppHelper.removeMarkers("Dat(ing)Js"));

        bridge.openWebGame("{\"id\":\"g7\",\"name\":\"Ludo\",\"url\":\"http://127.0.0.1:1/ludo.html\",\"type\":2}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(screen).getNextStartedActivity();
        while (started != null && started.getComponent() == null) {
            started = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the game is opened", started);
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/ludo.html", started.getStringExtra(AppHelper.decode("gam(e_u)rl")));
        assertEquals("g7", started.getStringExtra(AppHelper.decode("gam(e_i)d")));
        assertEquals(2, started.getIntExtra(AppHelper.decode("gam(e_t)ype"), 0));
    }
}
