package app.bridge3;

import java.util.Map;

import kotlin.coroutines.Continuation;

/** A single bridge command implementation. */
public interface BridgeHandler {

    String name();

    /**
     * Implementations return a response map, null, or the coroutine suspension marker.
     */
    Object handle(Map<?, ?> params, Continuation<? super Map<?, ?>> callback);
}
