/*
 * Answers the bridge command for device data: after logging the incoming parameters, it returns an
 * OK reply carrying DeviceInfoCollector's extended parameters, or a failure reply with code 20001
 * and the exception's message if collecting throws.
 */
package app.jsbridge.command;

import bridge.LogFacade;
import app.jsbridge.commands.BridgeLogHelper;
import app.deviceinfo.DeviceInfoCollector;
import handler.BridgeHandler;
import app.response.ResponseFactory;
import app.text.StringDecoder;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import java.util.Map;
import kotlin.coroutines.Continuation;

public final class DeviceInfoHandler implements BridgeHandler {

    public static final Companion Companion = new Companion();

    public static final String NAME = "getDeviceInfo";

    @Override
    public Object handle(Map<String, ? extends Object> params, Continuation<? super JsResponseBody> continuation) {
        BridgeLogHelper.logMap("1ffd7015", params, LogFacade.INSTANCE, "59617");

        try {
            return ResponseFactory.buildOkResponse(DeviceInfoCollector.INSTANCE.getExtendedParams(), null);
        } catch (Exception e) {
            // An exception from the collector is logged and turned into a reply instead of being
            // thrown, so the caller gets a response body in both cases.
            LogFacade.INSTANCE.e("59617", "c859615f66" + e);
            return ResponseFactory.buildResponse(null, 20001, e.getMessage());
        }
    }

    @Override
    public String name() {
        return StringDecoder.removeMarkers("get(Dev)ice*Inf+o");
    }

    public static final class Companion {}
}
