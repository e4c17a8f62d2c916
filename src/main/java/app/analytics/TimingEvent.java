/*
 * Event carrying a ConnectionAction, an attempt count and a wait time; getParams adds the action's
 * code, times and waitTime, each as a string, to the base parameters.
 */
package app.analytics;

import app.text.AppHelper;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.Map;

public final class TimingEvent extends BaseEvent {
   public final ConnectionAction response;
   public final int times;
   public final long waitTime;

   public TimingEvent(String sourcePath, String tagId, String itemId, ConnectionAction response, int times, long waitTime) {
      super(sourcePath, tagId, itemId);
      this.response = response;
      this.times = times;
      this.waitTime = waitTime;
   }

   @Override
   public final String getEventName() {
      return AppHelper.removeMarkers("fl_(lon)gli*nk_+con,nec-t");
   }

   @Override
   public final Map<String, String> getParams() {
      Map<String, String> oldMap = super.getParams();
      // response must be non-null because getCode is called on it. Its code is stored under the
      // same marked key literal that ReasonEvent uses for its reason.
      Pair[] pairs = new Pair[]{new Pair(AppHelper.removeMarkers("rea(son"), String.valueOf(this.response.getCode())), new Pair(AppHelper.removeMarkers("tim(es"), String.valueOf(this.times)), new Pair(AppHelper.removeMarkers("wai(t_t)ime"), String.valueOf(this.waitTime))};
      Map map = MapsKt.mapOf(pairs);
      return MapsKt.toMap((Iterable) MapsKt.toList(map), oldMap);
   }
}
