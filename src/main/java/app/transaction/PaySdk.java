package app.transaction;

import analytics2.GarveFenUtils;
import app.config10.PayConfig;
import handler.HandlerRegistry;
import handler.PaymentHandler;
import app.payment.report.ConfigKeys;
import app.session4.SessionTimeTracker;
import app.text.AppHelper;
import app.util6.DeviceInfo2;
import app.util6.IdFetcher;
import app.util6.Logger;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * SDK entry point.
 */
public final class PaySdk {

    public static final Logger.LogTag TAG_LOG = new Logger.LogTag(AppHelper.decode("Tra(nSd)k"));

    /** Application reference held for context access. */
    public static Application application;

    /** Registered handler adapters. */
    public static final ArrayList<HandlerRegistry> adapters;

    static {
        String defaultKey = ConfigKeys.DEFAULT;
        adapters = new ArrayList<>();
    }

    public static ArrayList<HandlerRegistry> getAdapters() {
        // Returns a new list, so callers cannot add to or remove from the registered adapters
        // through it.
        return new ArrayList<>(adapters);
    }

    /**
     * Initialize the SDK.
     *
     * @param app          the Application instance
     * @param config       configuration stored for the SDK
     * @param merchantId   value handed to the session tracker
     */
    public static void init(Application app, PayConfig config, String merchantId) {
        AppHelper.decode("<se(t-?)>");

        // The config is stored before the null check, so it stays set even when init throws.
        GarveFenUtils.sharedComponent = config;

        // A null app throws here, and nothing after this line runs.
        if (app == null) {
            throw new RuntimeException(AppHelper.decode("app(lic)ati*on +is ,nul-l!"));
        }
        application = app;

        // Start fetching the id when it is not known yet
        Context ctx = app.getApplicationContext();
        int defaultFlags = IdFetcher.DEFAULT;
        // isEmpty is true for both null and "", and in either case a fetch is started.
        if (TextUtils.isEmpty(DeviceInfo2.advertisingId)) {
            new IdFetcher(ctx).start();
        }

        // Initialize every registered adapter
        for (HandlerRegistry adapter : adapters) {
            // Only adapters registered before init are initialized here, each adapter before its
            // own handlers.
            Logger.info(TAG_LOG, AppHelper.decode("sup(por)t a*dap+ter,:") + adapter);
            adapter.initialize();
            // Also initialize each handler within the adapter
            for (Map.Entry<String, PaymentHandler> entry : adapter.handlers.entrySet()) {
                entry.getValue().onInit();
            }
        }

        // Every init call registers another tracker, so calling init twice gives two trackers.
        app.registerActivityLifecycleCallbacks(new SessionTimeTracker(merchantId));
    }

    /** Register an adapter once. */
    public static void registerAdapter(HandlerRegistry adapter) {
        ArrayList<HandlerRegistry> list = adapters;
        // contains uses equals, so an adapter equal to a registered one is skipped.
        if (!list.contains(adapter)) {
            list.add(adapter);
        }
    }
}
