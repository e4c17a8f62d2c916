/*
 * Single-method listener that receives a named event with its parameter map.
 */
package app.bridge4;

import java.util.Map;

public interface JsEventListener {
    void dispatch(String event, Map<String, ?> params);
}
