package com.netease.nimlib.net.file;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;

import app.text.AppHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

/** A bucket subdomain with digits or hyphens is kept whole when rewritten through an access template. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NosUrlRewriterTest {

    @After
    public void tearDown() {
        NIMClient.config(RuntimeEnvironment.getApplication(), null, null);
    }

    @Test
    public void templateRewriteKeepsWholeBucket() {
        SDKOptions options = new SDKOptions();
        options.serverConfig = new ServerAddresses();
        options.serverConfig.nosCdnEnable = false;
        options.serverConfig.nosDownloadSet = new HashSet<>(Arrays.asList("nosdn.127.net", "nosdn.netease.im"));
        // The placeholders exactly as NosUrlRewriter spells them.
        options.serverConfig.nosAccess = AppHelper.removeMarkers("{bu(cke)t}") + ".cdn.example.com/"
                + AppHelper.removeMarkers("{ob(jec)t}");
        NIMClient.config(RuntimeEnvironment.getApplication(), null, options);

        assertEquals("https://my-bkt1.cdn.example.com/obj",
                NosUrlRewriter.replaceUrl("https://my-bkt1.nosdn.127.net/obj", null));
        assertEquals("https://nim.cdn.example.com/obj",
                NosUrlRewriter.replaceUrl("https://nim-nosdn.netease.im/obj", null));
    }
}
