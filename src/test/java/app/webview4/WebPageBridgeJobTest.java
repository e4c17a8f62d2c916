package app.webview4;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.game.ui.WebPayActivity;
import app.text.AppHelper;

import com.alnera.lib.cloudconfig.core.ConfigManager;
import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp;

import app.cloudconfig.api.ConfigSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Web pages: the app's web screen (WebPayActivity, started with its own start(context, url)) hosts
 * CommonWebFragment, whose WebView carries the page's JS interface (ComInfoJsImp); a command the
 * page calls on it reaches the app and is answered into the page as onAppFunctionCallback(...).
 * Setup the skipped start-up would do: the cloud-config settings that DatingApplication's
 * ConfigInitTask sets (the start-up stops before it), which every BaseActivity reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class WebPageBridgeJobTest {

    @Test
    public void pageCommandReachesAppAndIsAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigSettings.ConfigSettingsBuilder b = new ConfigSettings.ConfigSettingsBuilder((DatingApplication) app);
        b.host = "http://127.0.0.1:1";
        b.path = "config";
        ConfigManager.configInfo = new ConfigSettings(b);

        WebPayActivity.Companion.start(app, "http://127.0.0.1:1/help.html", true, "", "", "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebPayActivity activity = Robolectric.buildActivity(WebPayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CommonWebFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonWebFragment) fragment = (CommonWebFragment) f;
        }
        assertNotNull("the web screen hosts the common web page", fragment);
        WebView web = fragment.getWebView();
        Object js = shadowOf(web).getJavascriptInterface(AppHelper.removeMarkers("Dat(ing)Js"));
        assertTrue("the page's JS interface is the app's ComInfoJsImp", js instanceof ComInfoJsImp);

        ((ComInfoJsImp) js).getSupportedRouter(7);
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadowOf(web).getLastLoadedUrl();
        assertNotNull(answer);
        assertTrue(answer, answer.contains("7"));
        assertTrue(answer, answer.contains("LiveRoom"));
    }
}
