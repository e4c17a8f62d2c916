/*
 * Declares the settings an attribution setup reads and nests a loader that finds the
 * implementation through RalraTia under a fixed alias. Of these settings, AdjustTracker uses only
 * getAppToken and isSandbox.
 */
package app.attribution2;

import app.cache6.ConcurrentCache;
import app.text.AppHelper;

import com.alnera.lib.ralratia.RalraTia;

public interface AppConfig {
    String getTag();

    boolean getChannelKey();

    String getSubChannelKey();

    String getTokenKey();

    boolean isLoggingEnabled();

    boolean isInitEnabled();

    boolean isAutoTrackEnabled();

    boolean isOfflineMode();

    boolean isTestMode();

    String getAppToken();

    boolean isSandbox();

    /**
     * Resolves the AppConfig implementation through RalraTia under a fixed alias.
     */
    final class AppConfigLoader {
        /**
         * Looks in the service cache first, then instantiates the class registered for AppConfig
         * under the alias and caches the result. Every Throwable is printed and treated as not
         * found, so a caller gets either an instance or the IllegalArgumentException below, never
         * null.
         */
        public static AppConfig loadInstance() {
            RalraTia.Companion.getClass();
            AppConfig instance = null;
            try {
                RalraTia joint = RalraTia.RalraTiaHolder.INSTANCE;

                String alias = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t");
                ConcurrentCache cache = joint.getServiceCache();
                if (cache != null) {
                    Object cached = cache.get(AppConfig.class, alias);
                    instance = (AppConfig) (cached instanceof AppConfig ? cached : null);
                }

                if (instance == null) {
                    Class<?> target = (Class<?>) joint.getServiceClasses().get(AppConfig.class, alias);
                    Object created = target != null ? target.newInstance() : null;

                    if (created instanceof AppConfig) {
                        instance = (AppConfig) created;
                    }

                    // Caching happens only when the service cache exists; without one, each call
                    // creates a new instance.
                    if (instance != null) {
                        ConcurrentCache cache2 = joint.getServiceCache();
                        if (cache2 != null) {
                            cache2.put(AppConfig.class, alias, instance);
                        }
                    }

                }
            } catch (Throwable t) {
                t.printStackTrace();
                instance = null;
            }

            if (instance == null) {
                throw new IllegalArgumentException(AppHelper.removeMarkers("ISP(Ins)tal*lCo+nfi,g c-an .not/ be0 nu1ll 2!!!"));
            }
            return instance;
        }
    }
}
