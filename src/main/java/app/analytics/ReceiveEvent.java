/*
 * Event that adds a type, a numeric result and a message to the base parameters, with the result
 * converted to a string.
 */
package app.analytics;

import app.text.AppHelper;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.Map;

public final class ReceiveEvent extends BaseEvent {
   public final String type;
   public final int result;
   public final String message;

   /**
    * result is the first argument, ahead of the three base fields, unlike the constructors of the
    * other BaseEvent subclasses, so callers must keep this order.
    */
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
      // type and message go in as given, while result becomes text through String.valueOf; for
      // example, 200 becomes "200".
      Pair[] pairs = new Pair[]{new Pair(AppHelper.removeMarkers("typ(e"), this.type), new Pair(AppHelper.removeMarkers("res(ult"), String.valueOf(this.result)), new Pair(AppHelper.removeMarkers("msg"), this.message)};
      Map map = MapsKt.mapOf(pairs);
      return MapsKt.toMap((Iterable) MapsKt.toList(map), oldMap);
   }
}
