package app.mapping;

import gFD.K3;

import app.flow.BufferedFlow;

/**
 * Shared static keys: every caller sees these same two instances.
 */
public final class ScopeKeys {
    public static final BufferedFlow<K3<String, String>> pairKey = new BufferedFlow<>(0);
    public static final BufferedFlow<Object> objectKey = new BufferedFlow<>(0);
}
