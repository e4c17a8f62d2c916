/*
 * Resolves a Context provider on each getContext call and a Logger once in the static initializer.
 * Both use the same steps. They read RalraTia's service cache first, and on a miss look up an
 * implementation class in the service routes, instantiate it reflectively and store the instance
 * back in the cache. Any Throwable during lookup is printed and treated as not found, which ends
 * in an IllegalStateException. Because the Logger lookup runs during class initialization, a
 * failure there makes the whole class unusable, getContext included.
 */
package app.service5;

import android.content.Context;

import LongFormatter.FieldAppender;

import app.api4.ApplicationProvider;
import app.api4.Logger;
import app.cache6.ConcurrentCache;
import app.text.StringDecoder;

import com.alnera.lib.ralratia.RalraTia;

/**
 * Static lookups that resolve service implementations through RalraTia, all under one shared tag.
 */
public final class AppServices {

    static public final Logger service;

    /** Same as getContext. */
    public static Context context() {
        return getContext();
    }

    public static Context getContext() {
        String tag = StringDecoder.removeMarkers("__a(pp_)joi*nt_+def,aul-t");
        ApplicationProvider provider = null;
        try {
            RalraTia joint = RalraTia.Holder.INSTANCE;
            ConcurrentCache cache = joint.getServiceCache();
            Object obj;
            // A missing cache falls through to the route lookup instead of failing.
            if (cache != null) {
                obj = cache.get(ApplicationProvider.class, tag);
            } else {
                obj = null;
            }

            // A cached object of the wrong type is treated as a miss.
            if (!(obj instanceof ApplicationProvider)) {
                obj = null;
            }
            ApplicationProvider found = (ApplicationProvider) obj;

            if (found == null) {
                Class c = (Class<?>) joint.getServiceRoutes().get(ApplicationProvider.class, tag);
                // newInstance needs an accessible no-argument constructor; otherwise it throws,
                // which the catch below turns into not found.
                Object newInstance = c != null ? c.newInstance() : null;

                if (newInstance instanceof ApplicationProvider) {
                    found = (ApplicationProvider) newInstance;
                } else {
                    found = null;
                }

                // Only a successfully built instance is cached, so later calls skip reflection.
                if (found != null) {
                    ConcurrentCache putCache = joint.getServiceCache();
                    if (putCache != null) {
                        putCache.put(ApplicationProvider.class, tag, found);
                    }
                }
            }
            provider = found;

        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        if (provider == null) {
            String message = FieldAppender.appendAll("Nee(d i)mpl* ", new StringBuilder(), ApplicationProvider.class, " in(ter)fac*e");
            throw new IllegalStateException(message.toString());
        }
        return provider.getApplication();
    }

    static {

        // Same resolution as getContext, but for Logger, and run once when the class is first
        // initialized.
        String tag = StringDecoder.removeMarkers("__a(pp_)joi*nt_+def,aul-t");
        Logger provider = null;
        try {
            RalraTia joint = RalraTia.Holder.INSTANCE;
            ConcurrentCache cache = joint.getServiceCache();
            Object obj;
            if (cache != null) {
                obj = cache.get(Logger.class, tag);
            } else {
                obj = null;
            }

            if (!(obj instanceof Logger)) {
                obj = null;
            }
            Logger found = (Logger) obj;

            if (found == null) {
                Class c = (Class<?>) joint.getServiceRoutes().get(Logger.class, tag);
                Object newInstance = c != null ? c.newInstance() : null;

                if (newInstance instanceof Logger) {
                    found = (Logger) newInstance;
                } else {
                    found = null;
                }

                if (found != null) {
                    ConcurrentCache putCache = joint.getServiceCache();
                    if (putCache != null) {
                        putCache.put(Logger.class, tag, found);
                    }
                }
            }
            provider = found;

        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        // Throwing here fails class initialization, so later access to AppServices fails as well.
        if (provider == null) {
            String message = FieldAppender.appendAll("Nee(d i)mpl* ", new StringBuilder(), Logger.class, " in(ter)fac*e");
            throw new IllegalStateException(message.toString());
        }
        service = provider;
    }
}
