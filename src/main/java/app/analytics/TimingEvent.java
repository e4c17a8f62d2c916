package app.analytics;

import app.text.AppHelper;

import gEW.a5C;
import gEW.aUw_2;
import gFD.K3;

import java.util.Map;

/**
 * response must be non-null, since its code is read for the reason entry.
 */
public final class TimingEvent extends BaseEvent {
   public final ABTestResponse response;
   public final int times;
   public final long waitTime;

   public TimingEvent(String sourcePath, String tagId, String itemId, ABTestResponse response, int times, long waitTime) {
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
      // Numbers are turned into text, e.g. times 3 and waitTime 250 become "3" and "250".
      K3[] pairs = new K3[]{new K3(AppHelper.removeMarkers("rea(son"), String.valueOf(this.response.getCode())), new K3(AppHelper.removeMarkers("tim(es"), String.valueOf(this.times)), new K3(AppHelper.removeMarkers("wai(t_t)ime"), String.valueOf(this.waitTime))};
      Map map = aUw_2.dba(pairs);
      return aUw_2.dhz((Iterable) a5C.dAj(map), oldMap);
   }
}
