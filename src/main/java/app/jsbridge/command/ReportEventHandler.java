/*
 * Forwards an analytics event from a script. handle takes an action string and an optional
 * parameter map, then gets a builder for that action from ServiceLocator. It copies the map with
 * each non-null value turned into a string and sends it with priority 0. A non-map parameter value
 * or an empty action gets a failure reply naming that parameter. Any other exception, including a
 * builder that is not a ReportBuilder, is logged and returned as a failure reply with its message.
 */
package app.jsbridge.command;

import analytics2.GarveFenUtils;
import app.api4.ParamsBuilder;
import bridge.LogFacade;
import app.jsbridge.commands.BridgeLogHelper;
import app.di3.ServiceLocator;
import kotlin.collections.MapsKt;
import handler.BridgeHandler;
import app.response.ResponseFactory;
import app.statistics.ReportBuilder;
import app.text.StringDecoder;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.coroutines.Continuation;

public final class ReportEventHandler implements BridgeHandler {

    public static final Companion Companion = new Companion();

    public static final String NAME = "reportEvent";

    @Override
    public Object handle(Map<String, ? extends Object> params, Continuation<? super JsResponseBody> continuation) {
        BridgeLogHelper.logMap("c859615f66", params, LogFacade.INSTANCE, "202bc31e40");

        try {
            Object actionValue = params != null ? params.get(StringDecoder.removeMarkers("act(ion")) : null;
            String action = actionValue instanceof String ? (String) actionValue : null;
            if (action == null) {
                action = StringDecoder.removeMarkers("");
            }

            Map eventParams;
            try {
                // The raw cast throws ClassCastException when the value is present but not a Map.
                // This inner catch turns that into an illegal-parameter reply.
                eventParams = (Map) (params != null ? params.get(StringDecoder.removeMarkers("par(am")) : null);
            } catch (Exception e) {
                return ResponseFactory.buildResponse(null, 20001, GarveFenUtils.illegalParameterMessage(StringDecoder.removeMarkers("par(am")));
            }

            // A missing parameter map falls back to MapsKt.emptyMap(), so the event is still reported.
            if (eventParams == null) {
                eventParams = MapsKt.emptyMap();
            }

            // The action is checked after the map, so a request with both a bad map and an empty
            // action reports the map.
            if (action.length() == 0) {
                return ResponseFactory.buildResponse(null, 20001, GarveFenUtils.missingParameterMessage(StringDecoder.removeMarkers("act(ion")));
            }

            // The lookup runs only after both parameters passed their checks.
            ParamsBuilder builder = ServiceLocator.lookup(action);
            // LinkedHashMap keeps the source map's iteration order, and keys are copied unchanged.
            // Example: {count: 3, tag: null} becomes {count: "3"}, with the null entry dropped
            // instead of being sent as text.
            Map targetMap = new LinkedHashMap();
            if (eventParams instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) eventParams.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    if (value != null) {
                        targetMap.put(key, String.valueOf(value));
                    }
                }
            }

            // The cast throws ClassCastException if the lookup returns another ParamsBuilder type,
            // and the outer catch reports it. The values are added and the priority set before
            // send is called.
            ReportBuilder reportBuilder = (ReportBuilder) builder;
            reportBuilder.putAll(targetMap);
            reportBuilder.setPriority(0);
            reportBuilder.send();
            return ResponseFactory.buildOkResponse(null, null);
        } catch (Exception e) {
            LogFacade.INSTANCE.e("202bc31e40", "03514" + e);
            return ResponseFactory.buildResponse(null, 20001, e.getMessage());
        }
    }

    @Override
    public String name() {
        return StringDecoder.removeMarkers("rep(ort)Eve*nt");
    }

    public static final class Companion {}
}
