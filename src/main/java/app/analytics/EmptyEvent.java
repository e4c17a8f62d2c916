/*
 * Event whose name and parameters are fixed fields set when the instance is made; the parameter
 * map is Kotlin's empty map, so getParams never returns entries.
 */
package app.analytics;

import app.text.AppHelper;
import data.CameraController;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class EmptyEvent extends BucketCheck implements CameraController {
   public final String name = AppHelper.removeMarkers("");
   public final Map extras = MapsKt.emptyMap();

   @Override
   public final String getEventName() {
      return this.name;
   }

   @Override
   public final Map<String, String> getParams() {
      return this.extras;
   }
}
