/*
 * Event that adds one reason entry to the base parameters; reason is always 0 because the
 * constructor sets it and takes no reason argument.
 */
package app.analytics;

import app.text.AppHelper;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.Map;

public final class ReasonEvent extends BaseEvent {
   public final int reason;

   public ReasonEvent(String sourcePath, String tagId, String itemId) {
      super(sourcePath, tagId, itemId);
      this.reason = 0;
   }

   @Override
   public final String getEventName() {
      return AppHelper.removeMarkers("fl_(lon)gli*nk_+dis,con-nec.t");
   }

   @Override
   public final Map<String, String> getParams() {
      Map<String, String> oldMap = super.getParams();
      // mapOf with one pair gives a single-entry map, which is merged with the base map the same
      // way as in the other BaseEvent subclasses.
      Map newMap = MapsKt.mapOf(new Pair(AppHelper.removeMarkers("rea(son"), String.valueOf(this.reason)));
      return MapsKt.toMap((Iterable) MapsKt.toList(newMap), oldMap);
   }
}
