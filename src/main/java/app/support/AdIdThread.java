package app.support;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the device's advertising id off the main thread into {@link AppInfo#advertisingId}, then
 * tells its listener.
 */
public final class AdIdThread extends Thread {
    /** 0 before any lookup, 1 while one runs, 2 once one has finished. */
    public static volatile int status = 0;

    private static final Logger.LogTag TAG = new Logger.LogTag("AdIdThread");

    private final Context context;
    public OnFinishListener listener;

    /** Told when the lookup has ended, with or without an id. */
    public interface OnFinishListener {
        void onFinish();
    }

    public AdIdThread(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void run() {
        status = 1;
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // A user who limits ad tracking keeps the id unset.
            if (info != null && !info.isLimitAdTrackingEnabled() && info.getId() != null) {
                AppInfo.advertisingId = info.getId();
            }
        } catch (Exception e) {
            Logger.logError(TAG, String.valueOf(e));
        }
        status = 2;
        OnFinishListener onFinishListener = listener;
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }
}
