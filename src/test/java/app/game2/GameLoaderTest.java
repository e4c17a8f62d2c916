package app.game2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.config8.GameType;
import app.debug.ViewUtils;
import app.game.WebViewBridge;
import app.sdk.SdkBootstrap;
import app.text.StringDecoder;

import com.alnera.video.vibe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The game host's teardown: the room is closed through the game WebView before it is destroyed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameLoaderTest {

    @After
    public void reset() {
        WebViewBridge.enabled = false;
        SdkBootstrap.webView = null;
    }

    @Test
    public void detachingSendsTheCloseRoomScriptThroughTheGameWebView() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        GemPurchaseController gems = new GemPurchaseController(activity, 0, GameType.LingXianCasual, new ViewUtils(),
                LifecycleOwnerKt.getLifecycleScope(activity));
        GameLoader loader = new GameLoader(activity, activity, new FrameLayout(activity), gems);
        WebView webView = new WebView(activity);
        SdkBootstrap.webView = webView;
        WebViewBridge.enabled = true;

        loader.onDetached();

        assertEquals(StringDecoder.AppHelper.removeMarkers("jav(asc)rip*t:l+x_s,dk.-clo.seR/oom0()"),
                shadowOf(webView).getLastLoadedUrl());
    }
}
