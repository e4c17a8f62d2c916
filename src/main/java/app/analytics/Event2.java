/*
 * Abstract contract for a reportable event: a name, a string-to-string parameter map and a
 * shouldReport check; toString joins the name and parameters for logging.
 */
package app.analytics;

import app.text.AppHelper;

import java.util.Map;

public abstract class Event2 {
   public abstract String getEventName();

   public abstract Map<String, String> getParams();

   public abstract boolean shouldReport();

   @Override
   public String toString() {
      return getEventName() + AppHelper.removeMarkers(" ->( ") + getParams();
   }
}
