/*
 * Two shared static BufferedFlow instances, one carrying string pairs and one carrying objects,
 * each constructed with 0.
 */
package app.mapping;

import kotlin.Pair;

import app.flow.BufferedFlow;

public final class ScopeKeys {
    public static final BufferedFlow<Pair<String, String>> pairKey = new BufferedFlow<>(0);
    public static final BufferedFlow<Object> objectKey = new BufferedFlow<>(0);
}
