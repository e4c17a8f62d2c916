package com.alnera.lib.game.model.bridge;

import java.util.Map;

/**
 * A game's call into native code: the game it came from and the call's data map (may be null).
 */
public final class CallNativeModel {
    private final String gameId;
    private final Map<String, Object> data;

    public CallNativeModel(String gameId, Map<String, Object> data) {
        this.gameId = gameId;
        this.data = data;
    }

    public String getGameId() {
        return gameId;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
