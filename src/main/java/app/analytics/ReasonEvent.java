package app.analytics;

import app.text.AppHelper;

import gEW.a5C;
import gEW.aUu;
import gEW.aUw_2;
import gFD.K3;

import java.util.Map;

/**
 * Event with a reason code. The constructor sets the reason to 0, so it is always reported as "0".
 */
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
      Map newMap = aUu.c59(new K3(AppHelper.removeMarkers("rea(son"), String.valueOf(this.reason)));
      return aUw_2.dhz((Iterable) a5C.dAj(newMap), oldMap);
   }
}
