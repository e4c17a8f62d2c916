/*
 * Immutable pair of an int and an EventScene with value equality: the ints must match and the
 * scenes must be the same reference.
 */
package app.call2;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import app.text.AppHelper;

public final class SceneEvent
{
    public final int value;
    public final EventScene eventScene;
    
    public SceneEvent(final int value, final EventScene eventScene) {
        this.value = value;
        this.eventScene = eventScene;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SceneEvent)) {
            return false;
        }
        final SceneEvent sceneEvent = (SceneEvent)o;
        final int value = sceneEvent.value;
        if (this.value != value) {
            return false;
        }
        // Compared with == rather than equals, so the scenes must be the identical object.
        return this.eventScene == sceneEvent.eventScene;
    }
    
    @Override
    public final int hashCode() {
        // Standard 31-multiplier combine: value 2 with a scene hash of 5 gives 2 * 31 + 5 = 67.
        final int value = this.value * 31;
        return this.eventScene.hashCode() + value;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Tas(kRe)cha*rge+Gui,deE-ven.t(o/pen0Pay1Cou2nt="));
        androidx.appcompat.app.EW.Fv(sb, this.value, ", e(ven)tSc*ene+=");
        // The scene is appended through its own toString, then ')' closes the text.
        return sb.append(this.eventScene).append(')').toString();
    }
}
