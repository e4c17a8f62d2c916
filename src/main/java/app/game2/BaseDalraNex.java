/*
 * Abstract bridge base that keeps the game WebView and supplies a default scrollTo. Its notifyWeb
 * and sendLog are final and empty, so no subclass can react to those two events.
 */
package app.game2;

import android.view.View;
import android.webkit.WebView;

import app.call.runtime.DelayedTaskRunnable;

import com.alnera.video.vibe.lib_commons.base.BaseWebView;

public abstract class BaseDalraNex implements GameEventSink {

    public final WebView webView;

    public BaseDalraNex(BaseWebView webView) {
        this.webView = webView;
    }

    public abstract String getTag();

    @Override
    public void scrollTo(float offsetX, float offsetY) {
        View view = this.webView;
        if (view != null) {
            // View.post queues the task to run on the UI thread; a null view skips it.
            view.post(new DelayedTaskRunnable(this, 6));
        }
    }

    @Override
    public final void notifyWeb(String eventName, String data) {
    }

    @Override
    public final void sendLog(String eventType, String clientId, String roomId, boolean isFullscreen) {
    }
}
