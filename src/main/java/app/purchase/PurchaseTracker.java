package app.purchase;

import app.locator.ResourceHelper;

import app.core2.CoreApplication;

import android.app.Application;
import android.content.pm.PackageManager;

import app.audio2.Logger;

import com.facebook.UserSettingsManager;
import com.facebook.FacebookSdk;

import app.cloudconfig.ConfigValues;

import app.live.task.EventLoggerImpl;
import app.live.task.FetchResult;

import app.storage.AppUtils;
import app.storage.KvStore;

import app.text.AppHelper;

import app.crash.CrashLogger;

import profile2.ProfileDataSource;

import app.chat.holder.CustomViewHolderFactory;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Set;

/**
 * Forwards purchases to the event logger that Factory.create attaches. Without that logger,
 * logPurchase only writes the debug line.
 */
public final class PurchaseTracker
{
    public static final boolean enabled;
    public FetchResult eventLogger;
    
    static {
        // Class initialization depends on requireService returning a ProfileDataSource. A null or
        // another type makes loading this class throw.
        final Object service = ResourceHelper.requireService(ProfileDataSource.class);
        ((ProfileDataSource)service).isReady();
        // Always true once the block finishes, so the checks on enabled never skip work.
        enabled = true;
    }
    
    /**
     * Nothing is forwarded when eventLogger is null, which is the case when create received a null
     * application.
     */
    public final void logPurchase(final BigDecimal bigDecimal, final Currency currency) {
        if (!PurchaseTracker.enabled) {
            return;
        }
        Logger.INSTANCE.d(AppHelper.removeMarkers("dq-(fb"), AppHelper.removeMarkers("log(Pur)cha*se=") + bigDecimal + AppHelper.removeMarkers(",cu(rre)ncy*=") + currency);
        final FetchResult eventLogger = this.eventLogger;
        if (eventLogger != null) {
            final EventLoggerImpl loggerImpl = eventLogger.loggerImpl;
            final Set<Object> crashing = CrashLogger.crashingObjects;
            // Objects flagged as crashing are skipped; failures are reported instead of thrown.
            if (!crashing.contains(loggerImpl)) {
                try {
                    // Checks again inside the try, then checks the class-level entry. Either match
                    // returns before the logger is called.
                    if (crashing.contains(loggerImpl)) {
                        return;
                    }
                    try {
                        if (crashing.contains(EventLoggerImpl.class)) {
                            return;
                        }
                        try {
                            // Only the amount and currency vary. The other three arguments are
                            // fixed.
                            loggerImpl.logPurchase(bigDecimal, currency, null, false, null);
                        }
                        catch (final Throwable t) {
                            // A failure inside the call is reported against EventLoggerImpl.class,
                            // not against this instance.
                            CrashLogger.handleThrowable(EventLoggerImpl.class, t);
                        }
                    }
                    catch (final Throwable t) {
                        CrashLogger.handleThrowable(loggerImpl, t);
                    }
                }
                catch (final Throwable t) {
                    CrashLogger.handleThrowable(loggerImpl, t);
                }
            }
        }
    }
    
    public static final class Factory
    {
        /**
         * Always returns a tracker. With a null application it has no eventLogger, and both
         * defaults fall back to removeMarkers("").
         */
        public static PurchaseTracker create(final Application application) {
            final boolean initialized = FacebookSdk.isInitialized();
            String[] metaData = null;
            // Runs only when isInitialized reads false. It passes CoreApplication.appInstance rather than the
            // application argument, under a lock on FacebookSdk.class.
            if (!initialized) {
                final Application context = CoreApplication.appInstance;
                synchronized (FacebookSdk.class) {
                    FacebookSdk.sdkInitialize(context, null);
                }
            }
            final PurchaseTracker purchaseTracker = new PurchaseTracker();
            AppHelper.removeMarkers("");
            AppHelper.removeMarkers("");
            if (application != null) {
                final PackageManager packageManager = application.getPackageManager();
                if (packageManager != null) {
                    // Entries 0 and 1 of this array supply the defaults for the two config lookups
                    // below.
                    metaData = AppUtils.readMetaData(application, packageManager);
                }
            }
            final ConfigValues firstConfig = CustomViewHolderFactory.getConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("log(in_)typ*e_c+onf,ig"));
            final String firstKey = AppHelper.removeMarkers("fac(ebo)ok_*id");
            String firstDefault;
            // A missing array or a null entry falls back to the same value as a missing
            // PackageManager.
            if (metaData == null || (firstDefault = metaData[0]) == null) {
                firstDefault = AppHelper.removeMarkers("");
            }
            // The metadata value is only the default passed to getString for this key.
            final String firstValue = firstConfig.getString(firstKey, firstDefault);
            final ConfigValues secondConfig = CustomViewHolderFactory.getConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("log(in_)typ*e_c+onf,ig"));
            final String secondKey = AppHelper.removeMarkers("fac(ebo)ok_*tok+en");
            String secondDefault;
            if (metaData == null || (secondDefault = metaData[1]) == null) {
                secondDefault = AppHelper.removeMarkers("");
            }
            final String secondValue = secondConfig.getString(secondKey, secondDefault);
            // Both values are stored before they are handed to FacebookSdk. The store keys are the same
            // strings used for the config lookups.
            KvStore.putValue(firstValue, AppHelper.removeMarkers("fac(ebo)ok_*id"));
            KvStore.putValue(secondValue, AppHelper.removeMarkers("fac(ebo)ok_*tok+en"));
            FacebookSdk.setApplicationId(firstValue);
            FacebookSdk.setClientToken(secondValue);
            // The event logger exists only with a non-null application.
            if (PurchaseTracker.enabled && application != null) {
                purchaseTracker.eventLogger = new FetchResult(application);
                // Facebook's UserSettingsManager.setAutoLogAppEventsEnabled(false), which this block
                // was inlined from: skipped while UserSettingsManager is flagged as crashing; sets
                // the local auto-log setting to false with the current time, writes it to the cache
                // once the settings are initialized (else initializes them); a throw is reported
                // against UserSettingsManager. The tracker is still returned.
                UserSettingsManager.setAutoLogAppEventsEnabled(false);
            }
            return purchaseTracker;
        }
    }
}
