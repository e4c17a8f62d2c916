/*
 * Game bridge that posts tasks to the WebView for results and for scrolling. Its dialog, error and
 * reload events do nothing.
 */
package app.game2;

import android.view.View;

import androidx.appcompat.widget.bg2_2;

import app.task.TaskRunnable;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.base.BaseWebView;

public final class YomiDalraNex extends BaseDalraNex {
    /**
     * Read directly by the two log callbacks, which use it as their log tag.
     */
    public final String tag = AppHelper.removeMarkers("YOM(I_G)AME");

    public YomiDalraNex(BaseWebView webView) {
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
    public final void sendResult(int coins, String id) {
        View view = this.webView;
        if (view != null) {
            // Only coins reaches the task, together with the bridge; id is dropped.
            view.post(new TaskRunnable(coins, 2, this));
        }
    }

    @Override
    public final void scrollTo(float offsetX, float offsetY) {
        View view = this.webView;
        if (view != null) {
            // This replaces the base scrollTo task, and the offsets are not passed on.
            view.post(new bg2_2(this, 9));
        }
    }

    @Override
    public final void reload() {
    }
}
