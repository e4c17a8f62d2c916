package app.response;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import app.device5.JsonUtils;
import app.text.AppHelper;

import kotlin.collections.MapsKt;

import java.util.Map;

/** Utilities for building and converting JS response bodies. */
public final class ResponseFactory {

    /**
     * Builds a response with explicit status and message.
     * Falls back to an empty string when message is null, and an empty map when data is null.
     */
    public static JsResponseBody buildResponse(Object data, int status, String message) {
        JsResponseBody bdp = new JsResponseBody();
        bdp.setStatus(status);
        if (message == null) message = AppHelper.removeMarkers("");
        bdp.setMessage(message);
        if (data == null) data = MapsKt.emptyMap();
        bdp.setData(data);
        return bdp;
    }

    /**
     * Builds a 200-OK response with an optional message.
     * Falls back to an empty string when message is null, and an empty map when data is null.
     */
    public static JsResponseBody buildOkResponse(Object data, String message) {
        JsResponseBody bdp = new JsResponseBody();
        bdp.setStatus(200);
        if (message == null) message = AppHelper.removeMarkers("");
        bdp.setMessage(message);
        if (data == null) data = MapsKt.emptyMap();
        bdp.setData(data);
        return bdp;
    }

    /**
     * Converts a response body to a Map for JavaScript consumption.
     * Returns an empty map on failure.
     */
    public static Map toMap(JsResponseBody body) {
        try {
            // A null body is serialized as a freshly constructed body rather than as JSON null.
            // The result then holds that body's default fields.
            if (body == null) body = new JsResponseBody();
            // Round-trips through JSON so that nested values come back as plain maps, lists and
            // scalars.
            return JsonUtils.fromJsonToMap(JsonUtils.toJson(body), Object.class);
        } catch (Exception e) {
            // Any serialization or parsing failure yields the fallback instance rather than an
            // exception.
            return MapsKt.emptyMap();
        }
    }
}
