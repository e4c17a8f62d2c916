/*
 * Game bridge over a WebView. Each override builds its payload on the calling thread, then posts a
 * task holding the bridge and that payload to the view, so the WebView work runs on the UI thread.
 */
package app.game2;

import android.view.View;

import app.call.runtime.DeferredTask2;
import app.call.runtime.DispatchRunnable2;
import app.dispatch.EventDispatchTask;
import app.list.ScrollToPositionTask;
import app.text.AppHelper;

import com.google.gson.Gson;
import com.alnera.video.vibe.lib_commons.base.BaseWebView;

import java.util.HashMap;

import org.json.JSONObject;
import kotlin.Result;

public final class BsDalraNex extends BaseDalraNex {
    public final long userId;
    public final String tag = AppHelper.removeMarkers("BSG(AME");

    public BsDalraNex(BaseWebView webView, long userId) {
        super(webView);
        this.userId = userId;
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final void showGemDialog(GemType type) {
        View view = this.webView;
        if (view != null) {
            // The gem type is handed to the posted task unchanged, and nothing is posted when the
            // view is null.
            view.post(new DeferredTask2(11, this, type));
        }
    }

    @Override
    public final void onError(int type, String errorMsg) {
        // Wrapped as {type, params}; nothing is sent when the params are not valid JSON
        Object outcome;
        try {
            JSONObject payload = new JSONObject();
            payload.put(AppHelper.removeMarkers("typ(e"), type);
            payload.put(AppHelper.removeMarkers("par(ams"), new JSONObject(errorMsg));
            outcome = payload.toString();
        } catch (Throwable e) {
            outcome = new Result.Failure(e);
        }
        // The try yields either the JSON text or a Result.Failure. Any exception, not only a parse
        // error, becomes a null result and a silent return.
        String result = outcome instanceof Result.Failure ? null : (String) outcome;
        if (result == null) {
            return;
        }
        View view = this.webView;
        if (view != null) {
            view.post(new DispatchRunnable2(5, this, result));
        }
    }

    @Override
    public final void reload() {
        View view = this.webView;
        if (view != null) {
            view.post(new ScrollToPositionTask(this, 7));
        }
    }

    @Override
    public final void sendResult(int coins, String id) {
        // Only id is placed in the map, and Gson turns this one-entry map into a JSON object
        // string.
        HashMap param = new HashMap<>();
        param.put(AppHelper.removeMarkers("use(rId"), id);
        // The script is the stripped prefix, then the JSON object as the single call argument,
        // then a closing parenthesis.
        String script = AppHelper.removeMarkers("jav(asc)rip*t:w+all,etU-pda.te(") + new Gson().toJson(param) + ")";
        View view = this.webView;
        if (view != null) {
            view.post(new EventDispatchTask(8, this, script));
        }
    }
}
