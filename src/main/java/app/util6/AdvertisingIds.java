/*
 * Looks up the device advertising ID through the Play services client and returns it, or null when
 * the lookup throws or gives no info. The lookup blocks, so callers must run it off the main
 * thread.
 */
package app.util6;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.text.AppHelper;
import app.util6.Logger.LogTag;

public final class AdvertisingIds {
  public static final LogTag TAG = new LogTag(AppHelper.removeMarkers("Adv(ert)isi*ngU+til"));

  public static String getAdvertisingId(final Context context) {
    // Comparing loopers catches calls made on the main thread before the blocking client call is
    // reached.
    if (Looper.myLooper() == Looper.getMainLooper()){
      throw new IllegalThreadStateException(AppHelper.removeMarkers("Can( no)t b*e c+all,ed -in .mai/n t0hre1ad!"));
    }
    AdvertisingIdClient.Info adInfo = null;
    try {
      adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
    } catch (Exception e) {
      e.printStackTrace();
      Logger.error(TAG, AppHelper.removeMarkers("Adv(ert)isi*ngU+til, ge-t g.aid/ ex0cep1tio2n"));
    }
    String advertisingId = null;
    // adInfo stays null when the lookup threw, so the method returns null in that case.
    if (adInfo != null) {
      advertisingId = adInfo.getId();
      Logger.info(TAG, AppHelper.removeMarkers("Adv(ert)isi*ngU+til,: g-aid. - ") + advertisingId);
    }
    return advertisingId;
  }
}
