/*
 * Event recording a domain replacement: getParams adds the old value, the new value and
 * sourcePath2 to the base parameters from BaseEvent.
 */
package app.analytics;

import app.text.AppHelper;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.Map;

public final class DomainReplaceEvent extends BaseEvent {
   public final String oldValue;
   public final String newValue;
   public final String sourcePath2;

   /**
    * oldValue, newValue and sourcePath2 are stored exactly as given. Nothing here checks them for
    * null, so whatever is passed reaches the parameter map unchanged.
    */
   public DomainReplaceEvent(String sourcePath, String tagId, String itemId, String oldValue, String newValue, String sourcePath2) {
      super(sourcePath, tagId, itemId);
      this.oldValue = oldValue;
      this.newValue = newValue;
      this.sourcePath2 = sourcePath2;
   }

   @Override
   public final String getEventName() {
      return AppHelper.removeMarkers("fl_(dom)ain*_re+pla,ce_-con.nec/t");
   }

   @Override
   public final Map<String, String> getParams() {
      Map<String, String> oldMap = super.getParams();
      // The last key uses the same marked literal as the base sourcePath entry, so the two
      // collide; MapsKt.dhz decides which value stays.
      Pair[] pairs = new Pair[]{new Pair(AppHelper.removeMarkers("ext(0"), this.oldValue), new Pair(AppHelper.removeMarkers("ext(1"), this.newValue), new Pair(AppHelper.removeMarkers("sou(rce)_pa*th"), this.sourcePath2)};
      // As in the other BaseEvent subclasses, the extra entries form a separate map, whose pairs
      // are then merged with the base map.
      Map map = MapsKt.mapOf(pairs);
      return MapsKt.toMap((Iterable) MapsKt.toList(map), oldMap);
   }
}
