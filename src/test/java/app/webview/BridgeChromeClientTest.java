package app.webview;

import static org.junit.Assert.assertTrue;

import com.alnera.lib.js_bridge.web.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.HiddenNameContext;

/**
 * A page's file input on the bridge view: the chooser request is answered, so the page's next file
 * input can open again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class BridgeChromeClientTest {

    @Test
    public void fileChooserRequestIsAnswered() {
        BridgeWebView view = new BridgeWebView(RuntimeEnvironment.getApplication());
        boolean[] answered = {false};
        boolean handled = new BridgeChromeClient(view).onShowFileChooser(view.getWebView(), uris -> answered[0] = true, null);
        assertTrue(handled);
        assertTrue("the chooser callback is answered", answered[0]);
    }
}
