package app.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.text.AppHelper;
import app.webview4.CommonWebFragment;
import com.alnera.video.vibe.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web screen shows its page's title: WebPayActivity (not in pay mode) hosts CommonWebFragment,
 * whose chrome client hands each received title to the screen's onFailure, which writes it into
 * the title text (g4g). Setup as WebGameOpenJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class WebPageTitleJobTest {

    @Test
    public void thePagesTitleShowsInTheTitleBar() {
        start.SkippedStartup.cloudConfigSettings();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPayActivity.class)
                .putExtra(AppHelper.removeMarkers("sta(rt_)url"), "http://127.0.0.1:1/wheel.html");
        WebPayActivity screen = Robolectric.buildActivity(WebPayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonWebFragment page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonWebFragment) page = (CommonWebFragment) f;
        }
        assertNotNull("the web screen hosts the page", page);
        WebView web = page.getBaseWebView();

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Lucky Wheel");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Lucky Wheel", ((TextView) screen.findViewById(R.id.g4g)).getText().toString());
    }
}
