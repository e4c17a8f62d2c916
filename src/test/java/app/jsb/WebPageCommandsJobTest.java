package app.jsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cloudconfig.api.ConfigSettings;
import app.text.AppHelper;
import app.text.StringDecoder;
import app.user.UserManager;

import com.alnera.lib.cloudconfig.core.ConfigManager;
import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.jsb.CommonWebActivity;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import jsbridge.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web page's commands to the app on its JS bridge (WebViewFragment in CommonWebActivity, the
 * commands JsCommandBridge hands to JsBridgeHandler): the page reads the signed-in user
 * (getUserInfo), sets its title bar (setNavBar) and closes itself (closeWeb). Each request is
 * answered into the page under its id. Setup the skipped start-up would do: the cloud-config
 * settings of DatingApplication's ConfigInitTask, which every BaseActivity reads; the signed-in
 * user as the sign-in stores it (UserManager.saveUserInfo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class WebPageCommandsJobTest {

    private CommonWebActivity activity;
    private WebViewFragment page;
    private WebView web;
    private JsBridge bridge;

    @Before
    public void openPage() {
        DatingApplication app = (DatingApplication) RuntimeEnvironment.getApplication();
        ConfigSettings.ConfigSettingsBuilder b = new ConfigSettings.ConfigSettingsBuilder(app);
        b.host = "http://127.0.0.1:1";
        b.path = "config";
        ConfigManager.configInfo = new ConfigSettings(b);

        Intent intent = new Intent(app, CommonWebActivity.class)
                .putExtra(AppHelper.decode("url"), "http://127.0.0.1:1/help.html");
        activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment) page = (WebViewFragment) f;
        }
        web = page.getWebView().getWebView();
        bridge = (JsBridge) shadowOf(web).getJavascriptInterface(StringDecoder.decode("And(roi)dJS*Bri+dge"));
    }

    /** Sends one request from the page and returns the app's answer script for it. */
    private String call(String id, String command, String data) {
        bridge.onJsCall("[{\"id\":\"" + id + "\",\"type\":\"req\",\"name\":\"" + StringDecoder.decode(command)
                + "\",\"data\":" + data + "}]");
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String last = shadowOf(web).getLastLoadedUrl();
            if (last != null && last.contains("\\\"" + id + "\\\"")) return last;
            try { Thread.sleep(10); } catch (InterruptedException e) { break; }
        }
        throw new AssertionError("no answer to " + id);
    }

    @Test
    public void thePageReadsTheSignedInUser() {
        UserInfo me = new UserInfo();
        me.setUid("1001");
        me.setToken("token-1001");
        me.setNickName("Annabel");
        UserManager.saveUserInfo(me);

        String answer = call("h5_1", "get(Use)rIn*fo", "{}");
        assertTrue(answer, answer.contains("\\\"status\\\":200"));
        assertTrue(answer, answer.contains("\\\"uid\\\":\\\"1001\\\""));
        assertTrue(answer, answer.contains("\\\"nickname\\\":\\\"Annabel\\\""));
    }

    @Test
    public void thePageSetsItsTitleBar() {
        String data = "{\"" + StringDecoder.decode("vis(ibl)e") + "\":1,\"" + StringDecoder.decode("tit(le") + "\":\"Help centre\"}";
        String answer = call("h5_2", "set(Nav)Bar", data);
        assertTrue(answer, answer.contains("\\\"status\\\":200"));
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = page.getView().findViewById(R.id.gf1);
        assertEquals("Help centre", title.getText().toString());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.n86).getVisibility());
    }

    @Test
    public void thePageClosesItself() {
        assertFalse(activity.isFinishing());
        String answer = call("h5_3", "clo(seW)eb", "{}");
        assertTrue(answer, answer.contains("\\\"status\\\":200"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
