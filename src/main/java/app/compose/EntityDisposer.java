/*
 * Releases a map of SVGA video entities when a Compose disposable effect ends: dispose calls clear
 * on every value, then empties the map itself.
 */
package app.compose;

import androidx.compose.runtime.DisposableEffectResult;

import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.Iterator;
import java.util.Map;

public final class EntityDisposer implements DisposableEffectResult {
    public final Map entities;

    public EntityDisposer(Map entities) {
        super();
        this.entities = entities;
    }

    @Override
    public final void dispose() {
        Map map = entities;
        Iterator iterator = map.values().iterator();

        while (iterator.hasNext()) {
            ((SVGAVideoEntity) iterator.next()).clear();
        }

        // The map is emptied only after every entity has been cleared, so it keeps no references
        // to cleared entities.
        map.clear();
    }
}
