/*
 * Background thread that finds an ID for the device and publishes it to DeviceInfo2.advertisingId.
 * It tries the advertising ID client first and then CardUtils, and afterwards may trigger a
 * channel-active report through the attached SessionTimeTracker. Run it with start so the blocking
 * lookup stays off the main thread.
 */
package app.util6;

import android.content.Context;
import android.text.TextUtils;

import app.payment.report.PayReporter;
import app.request2.CardUtils;
import app.session4.SessionTimeTracker;
import app.text.AppHelper;

public final class IdFetcher extends Thread {
  public String deviceId = null;

  /**
   * With a null context, appContext stays null and run returns at once.
   */
  public IdFetcher(final Context context) {
    if (context == null) {
      return;
    }
    this.appContext = context.getApplicationContext();
  }

  public final void run() {
    super.run();
    if (appContext == null) {
      return;
    }
    try {
      // A deviceId preset before start skips the advertising ID client.
      if (TextUtils.isEmpty(deviceId)) {
        deviceId = AdvertisingIds.getAdvertisingId(appContext);
      }
      if (TextUtils.isEmpty(deviceId)) {
        // Normalizes an empty result to null so a failed fallback leaves null, not an empty
        // string.
        deviceId = null;
        try {
          deviceId = CardUtils.getAdvertisingId(appContext).name;
          Logger.info(AdvertisingIds.TAG, AppHelper.removeMarkers("get(Gai)d -*- 2+ --, ") + deviceId);
        } catch (final Exception e) {
          e.printStackTrace();
        }
      }

      // Published even when both lookups failed, in which case the field becomes null.
      DeviceInfo2.advertisingId = deviceId;

      /** getGaid finished */
      if (callback != null && callback.getCheckStarted()) {
        callback.setCheckStarted(false);
        PayReporter.reportChannelActive(callback.getApp());
      }

    } catch (final Exception e) {
      e.printStackTrace();
    }
  }

  public SessionTimeTracker callback;
  public static final int DEFAULT = 0;
  public Context appContext;
}
