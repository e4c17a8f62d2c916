/*
 * Relays each text callback to the holder's onResult under a fixed action key; when onResult is
 * null the text is dropped.
 */
package app.upload3;

import app.norlalio.StringCallback;
import app.text.AppHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Forwards play state changes to the result callback of the owning {@link FloatVideoHolder}.
 */
public final class PlayStateForwarder implements StringCallback {
    public final FloatVideoHolder owner;

    public PlayStateForwarder(FloatVideoHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onText(String value) {
        Function2<? super String, ? super String, Unit> listener = this.owner.onResult;
        if (listener != null) {
            String actionKey = AppHelper.removeMarkers("pla(y");
            // A null value is swapped for a fallback string from AppHelper, so the listener
            // receives no null from here.
            if (value == null) {
                value = AppHelper.removeMarkers("");
            }
            listener.invoke(actionKey, value);
        }
    }
}
