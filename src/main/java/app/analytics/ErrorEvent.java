/*
 * Error event that adds the error type's name, a numeric code and a message to the base
 * parameters.
 */
package app.analytics;

import app.text.AppHelper;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ErrorEvent extends BaseEvent {
   public final int code;
   public final String message;
   public final ErrorCode2 errorType;

   public ErrorEvent(String sourcePath, String tagId, String itemId, ErrorCode2 errorType, String message) {
      super(sourcePath, tagId, itemId);
      this.errorType = errorType;
      // code is final and only ever set to 0 here, so the code entry from getParams is always the
      // string "0".
      this.code = 0;
      this.message = message;
   }

   @Override
   public final String getEventName() {
      return AppHelper.removeMarkers("fl_(lon)gli*nk_+exc,ept-ion");
   }

   @Override
   public final Map<String, String> getParams() {
      Map oldMap = super.getParams();
      // errorType must be non-null, because getTypeName is called on it each time the parameters
      // are built.
      Pair[] pairs = new Pair[]{new Pair(AppHelper.removeMarkers("typ(e"), this.errorType.getTypeName()), new Pair(AppHelper.removeMarkers("cod(e"), String.valueOf(this.code)), new Pair(AppHelper.removeMarkers("msg"), this.message)};
      Map map = MapsKt.mapOf(pairs);
      // Unlike its sibling events, this copies the base map into a new LinkedHashMap and then
      // applies putAll. An extra key equal to a base key replaces the base value, and new keys
      // come after the base keys in iteration order.
      Map newMap = (Map)(new LinkedHashMap(oldMap));
      newMap.putAll(map);
      return newMap;
   }
}
