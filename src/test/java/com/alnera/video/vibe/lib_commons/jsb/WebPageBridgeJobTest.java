package com.alnera.video.vibe.lib_commons.jsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.cloudconfig.api.ConfigSettings;
import app.jsb.WebViewFragment;
import app.text.AppHelper;
import app.text.StringDecoder;

import com.alnera.lib.cloudconfig.core.ConfigManager;
import com.alnera.video.vibe.DatingApplication;

import jsbridge.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Web pages: the web screen CommonWebActivity, given a page url as its "url" extra, hosts
 * WebViewFragment, whose bridge WebView loads the page and carries the app's JS bridge; a command
 * the page sends on that bridge (here "isSupportMethod" asking for the fragment's registered
 * "getDeviceInfo" command and an unknown one) reaches the app and is answered into the page under
 * the request's id. Setup the skipped start-up would do: the cloud-config settings that
 * DatingApplication's ConfigInitTask sets (the start-up stops before it), which every
 * BaseActivity reads. (Nothing in the tree starts CommonWebActivity.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class WebPageBridgeJobTest {

    @Test
    public void pageOpensAndItsBridgeCommandIsAnswered() {
        DatingApplication app = (DatingApplication) RuntimeEnvironment.getApplication();
        ConfigSettings.ConfigSettingsBuilder b = new ConfigSettings.ConfigSettingsBuilder(app);
        b.host = "http://127.0.0.1:1";
        b.path = "config";
        ConfigManager.configInfo = new ConfigSettings(b);

        String page = "http://127.0.0.1:1/help.html";
        Intent intent = new Intent(app, CommonWebActivity.class).putExtra(AppHelper.decode("url"), page);
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebViewFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment) fragment = (WebViewFragment) f;
        }
        assertNotNull("the web screen hosts the page fragment", fragment);
        WebView web = fragment.getWebView().getWebView();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        Object js = shadowOf(web).getJavascriptInterface(StringDecoder.decode("And(roi)dJS*Bri+dge"));
        assertTrue("the page's bridge is the app's JsBridge", js instanceof JsBridge);
        String methods = AppHelper.removeMarkers("met(hod)s");
        String deviceInfo = StringDecoder.removeMarkers("get(Dev)ice*Inf+o");
        ((JsBridge) js).onJsCall("[{\"id\":\"h5_7\",\"type\":\"req\",\"name\":\"isSupportMethod\",\"data\":{\""
                + methods + "\":[\"" + deviceInfo + "\",\"noSuch\"]}}]");

        String answer = null;
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf(web).getLastLoadedUrl();
            if (!page.equals(answer)) break;
            try { Thread.sleep(10); } catch (InterruptedException e) { break; }
        }
        assertTrue(answer, answer.contains("h5_7"));
        // the answer escapes '(' and ')' for the javascript: url, so the registered name is matched by its tail
        assertTrue(answer, answer.contains(deviceInfo.substring(deviceInfo.lastIndexOf(')') + 1) + "\\\":1"));
        assertTrue(answer, answer.contains("noSuch\\\":0"));
    }
}
