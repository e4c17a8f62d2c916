/*
 * Holds one static, process-wide concurrent map from string keys to coroutine scopes, readable and
 * writable from any thread.
 */
package app.download;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.ConcurrentHashMap;

public final class ObjectRegistry {

    public static final ConcurrentHashMap<String, CoroutineScope> entries = new ConcurrentHashMap<>();
}
