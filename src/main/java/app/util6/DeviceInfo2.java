/*
 * Collects device and session details for other code. It resolves the app's package name, maps the
 * active network to a text label, and holds a lazily created session ID and an advertising ID that
 * IdFetcher sets. The network lookup shares a ConnectivityManager cached in DownloadUtils, and the
 * session ID is cached here and persisted through CacheManager.
 */
package app.util6;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import app.obvoro.DownloadUtils;
import app.text.AppHelper;
import app.transaction.PaySdk;
import app.cache.CacheManager;

public final class DeviceInfo2 {
  /**
   * Resolves the package name through the package manager for the context's own package; returns
   * null if that lookup throws.
   */
  public static String getPackageName(final Context context) {
    try {
      return context.getApplicationContext().
          getPackageManager().
          getPackageInfo(context.getPackageName(), 0).
          packageName;
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns a label for the active network: one per non-mobile type, one per mobile subtype, and
   * separate labels for no active network, an unusable manager and an unexpected failure.
   */
  public static String getNetworkType(final Context context) {
    ConnectivityManager connectivityManager = null;
    try {
      // helper only marks that setup has run; it is assigned before the lookup, so the service
      // lookup runs only on a call that finds helper null.
      if (helper == null) {
        helper = DownloadUtils.INSTANCE;
        if (DownloadUtils.connectivityManager == null) {
          try {
            DownloadUtils.connectivityManager = (ConnectivityManager) context.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity"));
          } catch (final Exception e) {
          }
        }
      }
      connectivityManager = DownloadUtils.connectivityManager;
      // Without a manager, whether the lookup failed or was never made, the generic fallback label
      // is returned.
      if (connectivityManager == null) {
        return AppHelper.removeMarkers("OTH(ER");
      }

      NetworkInfo networkInfo = null;
      try {
        networkInfo = connectivityManager.getActiveNetworkInfo();
      } catch (final RuntimeException e) {
        // A runtime failure while querying the active network yields the same fallback label as a
        // missing manager.
        return AppHelper.removeMarkers("OTH(ER");
      }

      // A null NetworkInfo means no active network, which gets its own label distinct from the
      // fallback.
      if (networkInfo == null) {
        return AppHelper.removeMarkers("Dis(con)nec*t");
      }
      // Every mobile type shares the subtype switch; for example TYPE_MOBILE with NETWORK_TYPE_LTE
      // returns the LTE label, and an unlisted subtype returns the unknown label.
      switch (networkInfo.getType()) {
        case ConnectivityManager.TYPE_MOBILE:
        case ConnectivityManager.TYPE_MOBILE_DUN:
        case ConnectivityManager.TYPE_MOBILE_HIPRI:
        case ConnectivityManager.TYPE_MOBILE_MMS:
        case ConnectivityManager.TYPE_MOBILE_SUPL:
          switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
              return AppHelper.removeMarkers("CDM(A");
            case TelephonyManager.NETWORK_TYPE_EDGE:
              return AppHelper.removeMarkers("EDG(E");
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
              return AppHelper.removeMarkers("EVD(O0");
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
              return AppHelper.removeMarkers("EVD(OA");
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
              return AppHelper.removeMarkers("EVD(OB");
            case TelephonyManager.NETWORK_TYPE_GPRS:
              return AppHelper.removeMarkers("GPR(S");
            case TelephonyManager.NETWORK_TYPE_HSDPA:
              return AppHelper.removeMarkers("HSD(PA");
            case TelephonyManager.NETWORK_TYPE_HSPA:
              return AppHelper.removeMarkers("HSP(A");
            case TelephonyManager.NETWORK_TYPE_HSPAP:
              return AppHelper.removeMarkers("HSP(AP");
            case TelephonyManager.NETWORK_TYPE_HSUPA:
              return AppHelper.removeMarkers("HSU(PA");
            case TelephonyManager.NETWORK_TYPE_1xRTT:
              return AppHelper.removeMarkers("1xR(TT");
            case TelephonyManager.NETWORK_TYPE_EHRPD:
              return AppHelper.removeMarkers("EHR(PD");
            case TelephonyManager.NETWORK_TYPE_UMTS:
              return AppHelper.removeMarkers("UMT(S");
            case TelephonyManager.NETWORK_TYPE_IDEN:
              return AppHelper.removeMarkers("IDE(N");
            case TelephonyManager.NETWORK_TYPE_LTE:
              return AppHelper.removeMarkers("LTE");
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
              return AppHelper.removeMarkers("UNK(NOW)N");
          }
        // Non-mobile types map to a fixed label each; any type not listed falls to the fallback
        // label.
        case ConnectivityManager.TYPE_WIFI:
          return AppHelper.removeMarkers("WIF(I");
        case ConnectivityManager.TYPE_WIMAX:
          return AppHelper.removeMarkers("WIM(AX");
        case ConnectivityManager.TYPE_ETHERNET:
          return AppHelper.removeMarkers("ETH(ERN)ET");
        case ConnectivityManager.TYPE_BLUETOOTH:
          return AppHelper.removeMarkers("BLU(ETO)OTH");
        case ConnectivityManager.TYPE_DUMMY:
          return AppHelper.removeMarkers("DUM(MY");
        default:
          return AppHelper.removeMarkers("OTH(ER");
      }

    } catch (final Exception e) {
      return AppHelper.removeMarkers("unk(now)n");
    }
  }

  /**
   * Written by IdFetcher.run once its lookup ends; it may be null if both of its sources failed.
   */
  public static String advertisingId;

  /**
   * Synchronized so concurrent first calls agree on one ID: it checks the field, then CacheManager
   * under the same key, and only then creates a random UUID and stores it back.
   */
  public static synchronized String getSessionId() {
    if (TextUtils.isEmpty(sessionId)) {
      sessionId = CacheManager.getInstance(PaySdk.application).getString(AppHelper.removeMarkers("sid"));
      if (TextUtils.isEmpty(sessionId)) {
        sessionId = UUID.randomUUID().toString();
        CacheManager.getInstance(PaySdk.application).putString(AppHelper.removeMarkers("sid"), sessionId);
      }
    }
    return sessionId;
  }

  public static String sessionId;
  public static DownloadUtils helper;
}
