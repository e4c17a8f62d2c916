/*
 * Bridge command that reads one string parameter from the params map and places it on the system
 * clipboard as plain text, answering with an ok response. A missing or non-string value, or any
 * exception, yields a response with code 20001 and a message. The context is used only to look up
 * the clipboard service.
 */
package app.jsbridge.command;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import kotlin.coroutines.Continuation;

import handler.BridgeHandler;

import app.response.ResponseFactory;
import app.text.AppHelper;
import app.jsbridge.commands.BridgeLogHelper;
import analytics2.GarveFenUtils;
import bridge.LogFacade;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import java.util.Map;

public final class SetClipboardHandler implements BridgeHandler {
    public static final Companion Companion = new Companion();
    public static final String NAME = "setClipboard";

    /**
     * 复制文本到剪贴板
     */
    private final Context context;

    public SetClipboardHandler(Context context) {
        this.context = context;
    }

    @Override
    public final String name() {
        return AppHelper.removeMarkers("set(Cli)pbo*ard");
    }

    @Override
    public final Object handle(
            Map<String, ? extends Object> params,
            Continuation<? super JsResponseBody> $completion) {

        // Logs the incoming params before any validation, so calls that fail are logged too.
        BridgeLogHelper.logMap(
                "c859615f66",
                params,
                LogFacade.INSTANCE,
                "1a2a3464fb"
        );

        try {
            // A null params map is handled like a missing key. Both lead to the missing-parameter
            // response.
            Object obj = (params != null) ? params.get(AppHelper.removeMarkers("tex(t")) : null;
            String str = (obj instanceof String) ? ((String) obj) : null;
            if (str != null) {
                // If the service lookup returns null, the call below throws. The catch then turns
                // that into a 20001 response carrying the exception message.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(
                        AppHelper.removeMarkers("cli(pbo)ard"));
                ClipData newPlainText = ClipData.newPlainText(
                        AppHelper.removeMarkers("Cop(ied) Te*xt"), str);
                clipboardManager.setPrimaryClip(newPlainText);
                return ResponseFactory.buildOkResponse(null, null);
            }

            // Code 20001 is shared by the missing-parameter case and the exception case; only the
            // message differs.
            return ResponseFactory.buildResponse(
                null,
                20001,
                GarveFenUtils.missingParameterMessage(AppHelper.removeMarkers("tex(t"))
            );

        } catch (Exception e) {
            LogFacade.INSTANCE.e("1a2a3464fb", "03514" + e);
            return ResponseFactory.buildResponse(null, 20001, e.getMessage());
        }
    }

    public static final class Companion {
    }
}
