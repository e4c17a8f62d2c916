/*
 * Game bridge whose reload, result and scroll events each post a separate task to the WebView
 * without using their arguments. The gem dialog and error events do nothing.
 */
package app.game2;

import android.view.View;

import app.call.runtime.BridgeTask;
import app.host.HostBonus;
import app.text.AppHelper;
import app.ui.window.FloatingTaskRunnable;

import com.alnera.video.vibe.lib_commons.base.BaseWebView;

public final class LingXianDalraNex extends BaseDalraNex {
    public final String tag = AppHelper.removeMarkers("LIN(GXI)AN_*GAM+E");

    public LingXianDalraNex(BaseWebView webView) {
        super(webView);
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final void showGemDialog(GemType type) {
    }

    @Override
    public final void onError(int type, String errorMsg) {
    }

    @Override
    public final void reload() {
        View view = this.webView;
        if (view != null) {
            view.post(new BridgeTask(this, 8));
        }
    }

    @Override
    public final void sendResult(int coins, String id) {
        View view = this.webView;
        if (view != null) {
            // coins and id are not passed on; the task captures only the bridge.
            view.post(new FloatingTaskRunnable(this, 8));
        }
    }

    @Override
    public final void scrollTo(float offsetX, float offsetY) {
        View view = this.webView;
        if (view != null) {
            // This overrides the base scrollTo, so the offsets are dropped and a different task is
            // posted.
            view.post(new HostBonus(this, 12));
        }
    }
}
