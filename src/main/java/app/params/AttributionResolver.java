/*
 * Holds the current referrer-based tracker and a listener for a JointBase plugin. Subclasses
 * decide how a referrer becomes a tracker and how the listener is notified.
 */
package app.params;

import app.attribution.model.AttributionData;
import app.attribution2.AttributionListener;
import core.ServiceLocator;
import app.text.AppHelper;

import ralratia.api.JointBase;

import kotlin.text.StringsKt;

public abstract class AttributionResolver implements JointBase {
    public AttributionData tracker;
    public AttributionListener listener;


    /**
     * Ignores null or blank referrers and any referrer equal to the current tracker's referrer;
     * any other referrer is logged and replaces the tracker. For example, applying the same string
     * twice creates one tracker. The listener is not notified here.
     */
    public final void applyReferrer(String referrer) {
        if (referrer != null && !StringsKt.isBlank(referrer)) {
            if (tracker != null && referrer.equals(tracker.getReferrer())) {
                // already applied
            } else {
                ServiceLocator.require().d(
                        AppHelper.removeMarkers("Abs(tra)ctA*ttr+ibu,tio-n"),
                        AppHelper.removeMarkers("ref(err)er:* ") + referrer
                );
                tracker = createTracker(referrer);
            }
        }
    }

    @Override
    public final AttributionData getCache() {
        return tracker;
    }

    @Override
    public final void registerListener(AttributionListener listener) {
        // notifyListener runs right after the listener is stored, so a subclass can report a
        // tracker that already exists.
        this.listener = listener;
        notifyListener();
    }

    public abstract AttributionData createTracker(String referrer);

    public abstract void notifyListener();
}
