/*
 * Game bridge whose dialog, reload and result events each post a task to the WebView. Its onError
 * does nothing, and its result script is fixed.
 */
package app.game2;

import android.view.View;

import app.dispatch.ActionRunnable;
import app.dispatch.ArgumentTask;
import app.live.task.LiveTask;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.base.BaseWebView;

public final class JDalraNex extends BaseDalraNex {

    public final String tag = AppHelper.removeMarkers("JGG(AME");

    public JDalraNex(BaseWebView webView) {
        super(webView);
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final void showGemDialog(GemType type) {
        View view = this.webView;
        if (view != null) {
            // Posts the gem type to the UI thread; a null view drops the request.
            view.post(new ArgumentTask(6, this, type));
        }
    }

    @Override
    public final void onError(int type, String errorMsg) {
    }

    @Override
    public final void reload() {
        View view = this.webView;
        if (view != null) {
            view.post(new ActionRunnable(this, 7));
        }
    }

    @Override
    public final void sendResult(int coins, String id) {
        // The script depends on neither coins nor id, so every result posts the same text.
        String script = AppHelper.removeMarkers("jav(asc)rip*t:H+ttp,Too-l.N.ati/veT0oJs1('r2ech3arg4e')");
        View view = this.webView;
        if (view != null) {
            view.post(new LiveTask(4, this, script));
        }
    }
}
