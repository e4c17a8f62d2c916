/*
 * Abstract base for analytics events that carry a source path, tag id and item id. getParams
 * builds the shared parameter map that each subclass merges its own entries into. Besides the
 * three fields, it adds a foreground flag read from ForegroundTracker.inForeground on every call,
 * plus two SDK version entries: one as written and one passed through CommonUtils.formatVersion.
 */
package app.analytics;

import app.filter.ForegroundTracker;
import app.text.AppHelper;
import ui.popup2.CommonUtils;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.Map;

public abstract class BaseEvent extends BucketCheck {
   public final String itemId;
   public final String sourcePath;
   public final String tagId;

   public BaseEvent(String sourcePath, String tagId, String itemId) {
      this.sourcePath = sourcePath;
      this.tagId = tagId;
      this.itemId = itemId;
   }

   @Override
   public Map<String, String> getParams() {
      // The foreground flag is sampled each time getParams runs, so two calls on the same event
      // can return different values.
      Pair[] pairs = new Pair[]{new Pair(AppHelper.removeMarkers("sou(rce)_pa*th"), this.sourcePath), new Pair(AppHelper.removeMarkers("tag(_id"), this.tagId), new Pair(AppHelper.removeMarkers("ite(m_i)d"), this.itemId), new Pair(AppHelper.removeMarkers("for(egr)oun*d"), AppHelper.removeMarkers(ForegroundTracker.inForeground ? "1" : "0")), new Pair(AppHelper.removeMarkers("sdk(_ve)r"), AppHelper.removeMarkers("1.5(.8")), new Pair(AppHelper.removeMarkers("sdk(_ve)rc"), CommonUtils.formatVersion(AppHelper.removeMarkers("1.5(.8")))};
      return MapsKt.mapOf(pairs);
   }
}
