/*
 * Event descriptor for a failure. The constructor packs a tag and a message into a two-entry
 * payload map that params() returns, and name() returns the fixed errorKey string.
 */
package app.diag;

import app.text.AppHelper;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import java.util.Map;

import logging2.EventDescriptor;

public final class FailureReport extends EventDescriptor {
  public final Map<String, String> payload;

  @Override
  public final Map<String, String> params() {
    return this.payload;
  }

  public FailureReport(String tag, String msg) {
    // Keys come from AppHelper.removeMarkers applied to literal key names, and mapOf keeps the tag
    // entry ahead of the msg entry.
    Map params = MapsKt.mapOf(
        new Pair[] {
            new Pair<>(
                AppHelper.removeMarkers("tag"),
                tag
            ),
            new Pair<>(
                AppHelper.removeMarkers("msg"),
                msg
            )
        }
    );

    this.payload = params;
  }

  @Override
  public final String name() {
    return this.errorKey;
  }

  /**
   * Field initializers run before the constructor body even though this one is declared last, so
   * name() sees it on any constructed instance.
   */
  public final String errorKey = AppHelper.removeMarkers("ray(net)_er*ror+_ha,ndl-er");
}
