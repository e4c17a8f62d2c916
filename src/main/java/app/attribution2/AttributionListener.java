/*
 * Callback through which a tracker hands over a completed attribution; AdjustTracker passes
 * itself.
 */
package app.attribution2;

import app.attribution.model.AttributionData;

public interface AttributionListener {
    void onAttribution(AttributionData attribution);
}
