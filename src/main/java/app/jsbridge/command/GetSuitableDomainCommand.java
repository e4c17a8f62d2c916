/*
 * Bridge handler that reads one entry from the request data, passes its string form to
 * DomainMapperKt.mapUrl, and returns the mapped value in an OK response under the same key.
 */
package app.jsbridge.command;

import com.alnera.lib.js_bridge.model.JsResponseBody;
import com.alnera.lib.cyvaren.okhttp.backupdomain.DomainMapperKt;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

import kotlin.Pair;

import app.jsbridge.commands.BridgeLogHelper;
import app.response.ResponseFactory;
import app.text.AppHelper;
import bridge.LogFacade;
import handler.BridgeHandler;

import java.util.Map;

public final class GetSuitableDomainCommand implements BridgeHandler {
    public static final Companion Companion = new Companion();
    public static final String NAME = "getSuitableDomain";

    @Override
    public final Object handle(Map<String, ? extends Object> data, Continuation<? super JsResponseBody> $completion) {
        BridgeLogHelper.logMap("3abe3f0b5", data, LogFacade.INSTANCE, "0dd82f");
        String str = null;
        Object obj = null;
        // Any non-null value is turned into a string with toString, so a number works too; null
        // data or a missing entry uses the decoded default string.
        if (data != null && (obj = data.get(AppHelper.decode("dom(ain"))) != null) {
            str = obj.toString();
        }
        if (str == null) {
            str = AppHelper.decode("");
        }
        // There is no try/catch here, so an exception from mapUrl goes to the caller instead of
        // becoming an error response.
        String newUrl = DomainMapperKt.mapUrl(str);
        String k1 = AppHelper.decode("dom(ain");
        return ResponseFactory.buildOkResponse(MapsKt.mapOf(new Pair<>(k1, newUrl)), null);
    }

    @Override
    public final String name() {
        return AppHelper.decode("get(Sui)tab*leD+oma,in");
    }

    public static final class Companion {
    }
}
