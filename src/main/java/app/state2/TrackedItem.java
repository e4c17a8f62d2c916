/*
 * Contract for a queued tracking item: toBundle serializes it, getEventData and getData expose its
 * two data objects, isEligible filters it, applyConsent fills it in, and dispatch sends it with an
 * attribution retry count and retry delays.
 */
package app.state2;

import android.content.Context;

import app.deviceinfo2.CollectorHost;
import attribution.AttributionOutcome;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;

public interface TrackedItem {
   JsonObjectWrapper toBundle();

   JsonObjectApi getEventData();

   JsonObjectApi getData();

   boolean isEligible(CollectorHost collector);

   AttributionOutcome dispatch(Context context, int attributionRetry, long[] retryDelays);

   void applyConsent(Context context, CollectorHost collector);
}
