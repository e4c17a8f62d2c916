/*
 * Callback interface for game sound models and for named events with parameter maps.
 */
package app.bridge4;

import com.alnera.lib.game.model.status.GameSoundModel;

import java.util.Map;

public interface GameSoundListener {
    void onSound(GameSoundModel model);

    void onEvent(String event, Map<String, ?> params);
}
