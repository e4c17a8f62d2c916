package com.netease.nimlib.push.connect;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.text.AppHelper;

import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.push.net.lbs.LbsLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The A/B config's per-type counts decide which links of an LBS answer become candidates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkCacheTest {

    @After
    public void tearDown() {
        AbTestConfig.setQuicLoginConfig(null);
    }

    @Test
    public void quicCountMixesQuicLinks() {
        LocalImServer.attachContext(RuntimeEnvironment.getApplication());
        AbTestConfig.setQuicLoginConfig("[{\"" + AppHelper.removeMarkers("typ(e") + "\":\"" + AppHelper.removeMarkers("qui(c")
                + "\",\"" + AppHelper.removeMarkers("cou(nt") + "\":1}]");
        LinkCache cache = new LinkCache();
        cache.updateFromResponse("{\"" + AppHelper.removeMarkers("com(mon") + "\":{\"" + AppHelper.removeMarkers("qui(cli)nk")
                + "\":[\"127.0.0.1:443\"]}}");
        assertEquals(LbsLink.LinkType.QUIC, cache.getCurrentLink().getLinkType());
    }
}
