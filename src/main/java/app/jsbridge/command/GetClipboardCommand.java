/*
 * Bridge handler that reads the text of the first item on the system clipboard and returns it in
 * an OK response under a single key. An empty clipboard, or an item with no text, gives the
 * decoded default string instead. Any exception, including a failed cast of the system service, is
 * logged and becomes a 20001 response with the exception's message.
 */
package app.jsbridge.command;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

import kotlin.Pair;

import app.jsbridge.commands.BridgeLogHelper;
import app.response.ResponseFactory;
import app.text.AppHelper;
import bridge.LogFacade;
import handler.BridgeHandler;

import java.util.Map;

public final class GetClipboardCommand implements BridgeHandler {
    public static final Companion Companion = new Companion();
    public static final String NAME = "getClipboard";

    private final Context context;

    public GetClipboardCommand(Context context) {
        this.context = context;
    }

    @Override
    public final Object handle(Map<String, ? extends Object> data, Continuation<? super JsResponseBody> $completion) {
        // The request data is only logged; reading the clipboard needs no parameters.
        BridgeLogHelper.logMap("a2bcdf7ee33", data, LogFacade.INSTANCE, "d8a59f9b5");

        JsResponseBody jsrespbody;
        try {
            String k1 = AppHelper.decode("tex(t");
            Object item = this.context.getSystemService(AppHelper.decode("cli(pbo)ard"));
            ClipboardManager clipboard = (ClipboardManager) item;
            ClipData clip = clipboard.getPrimaryClip();
            // getPrimaryClip can be null and a clip can have zero items; an item that is not text
            // returns null from getText, so all three cases use the default below.
            CharSequence clipText = (clip != null && clip.getItemCount() > 0) ? clip.getItemAt(0).getText() : null;
            String v1 = clipText != null ? clipText.toString() : AppHelper.decode("");
            jsrespbody = ResponseFactory.buildOkResponse(MapsKt.mapOf(new Pair<>(k1, v1)), null);
        } catch (Exception ex) {
            LogFacade.INSTANCE.e("d8a59f9b5", "a5a2b" + ex);
            jsrespbody = ResponseFactory.buildResponse(null, 20001, ex.getMessage());
        }
        return jsrespbody;
    }

    @Override
    public final String name() {
        return AppHelper.decode("get(Cli)pbo*ard");
    }

    public static final class Companion {
    }
}
