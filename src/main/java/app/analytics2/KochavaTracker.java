/*
 * Forwards named events with optional parameters to the Kochava tracker, gated by a flag read once
 * from ProfileDataSource while the class loads; the same static block logs the flag through
 * CallTextHelper. trackEvent copies a non-empty parameter map into a JSONObject and passes both to
 * the Events instance. An empty map takes a second path that calls the Events instance with no
 * parameters, inside a lock on its iZ_5 field. Any exception, checked or not, leaves the method
 * unchanged through sneakyThrow.
 */
package app.analytics2;

import app.locator.ResourceHelper;

import app.audio2.Logger;

import app.call4.CallTextHelper;

import profile2.ProfileDataSource;

import app.text.AppHelper;

import com.kochava.tracker.events.Events;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class KochavaTracker {
    public static final boolean kochavaSupported;

    static {
        Object sService = ResourceHelper.requireService(ProfileDataSource.class);
        kochavaSupported = ((ProfileDataSource) sService).isKochavaSupported();
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Koc(hav)aTr*ack+er");
        CallTextHelper.appendFlagAndLog("isS(upp)ort*Koc+hav,a:", new StringBuilder(), kochavaSupported, tag);
    }

    /**
     * params must not be null, because isEmpty would throw NullPointerException, which the catch
     * rethrows as is; keys are cast to String, so a key of another type fails with
     * ClassCastException.
     */
    public static void trackEvent(String eventName, HashMap params) {
        try {
            if (!kochavaSupported) {
                return;
            }
            if (!params.isEmpty()) {
                Events events = (Events) Events.getInstance();
                JSONObject json2 = new JSONObject();
                Iterator iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    json2.put((String) entry.getKey(), entry.getValue());
                }
                Unit unit2 = Unit.INSTANCE;
                events.up(eventName, json2);
                return;
            }
            if (kochavaSupported) {
                Events instance = (Events) Events.getInstance();
                // The parameterless call runs while holding the monitor of instance.iZ_5, so it is
                // serialised with any other block synchronized on that object.
                synchronized (instance.iZ_5) {
                    instance.qD(eventName, null);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; this throw only satisfies the compiler's flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
