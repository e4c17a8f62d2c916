/*
 * Event recording a piece of content and the usedTime value, which is converted with
 * String.valueOf and added to the base parameters.
 */
package app.analytics;

import app.text.AppHelper;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.Map;

public final class ContentUsedEvent extends BaseEvent {
   public final String content;
   public final long usedTime;

   public ContentUsedEvent(String sourcePath, String tagId, String itemId, String content, long usedTime) {
      super(sourcePath, tagId, itemId);
      this.content = content;
      this.usedTime = usedTime;
   }

   @Override
   public final String getEventName() {
      return AppHelper.removeMarkers("fl_(lon)gli*nk_+con,nec-ted");
   }

   @Override
   public final Map<String, String> getParams() {
      // The base map is fetched first so that the subclass entries can be merged into it, giving a
      // single map with both sets of keys.
      Map<String, String> oldMap = super.getParams();
      Pair[] pairs = new Pair[]{new Pair(AppHelper.removeMarkers("con(ten)t"), this.content), new Pair(AppHelper.removeMarkers("use(d_t)ime"), String.valueOf(this.usedTime))};
      // The extra entries are built as their own map and then turned into a list of pairs, which
      // is the form the merge call takes.
      Map newMap = MapsKt.mapOf(pairs);
      // The extra pairs are combined with the base map by MapsKt.dhz; the base map itself is not
      // changed.
      return MapsKt.toMap((Iterable) MapsKt.toList(newMap), oldMap);
   }
}
