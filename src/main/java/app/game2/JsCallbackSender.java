/*
 * Sends game events into the page by building a callback script in evaluateJs, which logs the
 * script and posts it to the WebView to run on the UI thread. The event name is always escaped
 * there. The data string is escaped only by notifyWeb, while sendLog and the fixed-payload methods
 * pass text that is already assembled. showGemDialog, onError and reload do nothing.
 */
package app.game2;

import app.audio2.Logger;
import app.core3.AppBootstrap;
import app.host.ScriptPostTask;
import app.lobby.MiscUtils;
import logging.ErrorLogHelper2;
import app.text.AppHelper;

import android.view.View;
import android.webkit.WebView;

import com.alnera.video.vibe.lib_commons.base.BaseWebView;

public final class JsCallbackSender implements GameEventSink {
    public final WebView webView;

    public JsCallbackSender(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void sendResult(int coins, String scoreId) {
        String script = AppHelper.removeMarkers("upd(ate)Use*rIn+fo");
        String jsonStr = AppHelper.removeMarkers("{}");
        evaluateJs(script, jsonStr);
    }

    @Override
    public final void showGemDialog(GemType type) {
    }

    @Override
    public final void onError(int type, String errorMsg) {
    }

    @Override
    public final void sendLog(String eventName, String clientId, String roomId, boolean isFullscreen) {
        StringBuilder sb = new StringBuilder();
        ErrorLogHelper2.appendAll("{\\\"(uid)\\\":*\\\"", sb, clientId, "\\\",(\\\"l)ive*_id+\\\":,\\\"", roomId);
        evaluateJs(eventName, MiscUtils.appendLabeled("\\\",(\\\"i)sFu*ll\\+\":\\,\"", sb, isFullscreen ? 1 : 0, "\\\"}"));
    }

    @Override
    public final void notifyWeb(String eventName, String data) {
        // The data is escaped here because evaluateJs inserts its second argument as is.
        String ff = escapeJsString(data);
        evaluateJs(eventName, ff);
    }

    @Override
    public final void reload() {
    }

    @Override
    public final void scrollTo(float offsetX, float offsetY) {
        String eventName = AppHelper.removeMarkers("con(tro)lSo*und");
        String jsonStr = AppHelper.removeMarkers("{\\\"(dat)a\\\"*:\\\"+1\\\",}");
        evaluateJs(eventName, jsonStr);
    }

    public final void evaluateJs(String event, String jsonStr) {
        // The first argument goes through escapeJsString and the second does not, so callers must
        // pass payload text that is already fit for the script.
        String script = String.format(AppHelper.removeMarkers("win(dow).na*tiv+eCa,llb-ack.({\"/cal0lba1ck\"2:\"%3s\",4\"da5ta\"6:\"%7s\"}8)"), escapeJsString(event), jsonStr);
        AppBootstrap.appendLogLine("cal(lJs) ", new StringBuilder(), script, Logger.INSTANCE, AppHelper.removeMarkers("CRA(SH"));
        View view = this.webView;
        if (view != null) {
            view.post(new ScriptPostTask(5, this, script));
        }
    }

    /**
     * Escapes a string for use inside a quoted JavaScript literal. Backslash, both quote kinds,
     * CR, LF and the two line and paragraph separators get backslash forms. Other control
     * characters below 0x20 become four-digit hex unicode escapes, so a tab (0x09) becomes
     * backslash, u, 0009. A null value throws NullPointerException at value.length().
     */
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }
}
