/*
 * Immutable pair of an EventScene and a label string; the constructor takes the scene first.
 */
package app.live.model;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

public final class SceneEvent {
    public final String label;
    public final EventScene scene;

    public SceneEvent(EventScene scene, String label) {
        this.scene = scene;
        this.label = label;
    }
}
