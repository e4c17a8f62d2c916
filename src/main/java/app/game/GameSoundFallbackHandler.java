/*
 * Status dispatcher built with argument 0 that adds no overrides of its own.
 */
package app.game;

import app.gamestatus.BaseStatusDispatcher;

public final class GameSoundFallbackHandler extends BaseStatusDispatcher {
    public GameSoundFallbackHandler() {
        super(0);
    }
}
