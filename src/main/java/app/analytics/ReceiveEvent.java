package app.analytics;

import app.text.AppHelper;

import gEW.a5C;
import gEW.aUw_2;
import gFD.K3;

import java.util.Map;

/**
 * Unlike the other events, result comes first in the constructor, ahead of sourcePath.
 */
public final class ReceiveEvent extends BaseEvent {
   public final String type;
   public final int result;
   public final String message;

   public ReceiveEvent(int result, String sourcePath, String tagId, String itemId, String type, String message) {
      super(sourcePath, tagId, itemId);
      this.type = type;
      this.result = result;
      this.message = message;
   }

   @Override
   public final String getEventName() {
      return AppHelper.removeMarkers("fl_(ws_)rec*eiv+e_e,ven-t");
   }

   @Override
   public final Map<String, String> getParams() {
      Map<String, String> oldMap = super.getParams();
      // result is turned into text, so -1 becomes "-1".
      K3[] pairs = new K3[]{new K3(AppHelper.removeMarkers("typ(e"), this.type), new K3(AppHelper.removeMarkers("res(ult"), String.valueOf(this.result)), new K3(AppHelper.removeMarkers("msg"), this.message)};
      Map map = aUw_2.dba(pairs);
      return aUw_2.dhz((Iterable) a5C.dAj(map), oldMap);
   }
}
