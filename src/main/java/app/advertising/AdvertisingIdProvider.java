/*
 * Looks up a device advertising identifier and its limit-tracking flag entirely through
 * reflection. fetchAdvertisingId loads a class by a marker-stripped name and calls a static info
 * method on it with the context. It then reads the id and the flag from the returned object. A
 * tagged logger is built once when the class loads.
 */
package app.advertising;

import android.content.Context;
import android.util.Pair;

import java.lang.reflect.Method;

import logging.Defaults;
import app.live.ui3.BottomInsetListener;
import app.text.AppHelper;
import logging.LogPrinter;
import logging.TaggedLogger;

public final class AdvertisingIdProvider {

    /**
     * Returns the pair (id, limit flag). A null info object, id or flag is turned into a bare
     * exception. Every failure, including reflection errors and failed casts, reaches the caller
     * as one Exception with a fixed message, so the causes cannot be told apart.
     */
    public static Pair<String, Boolean> fetchAdvertisingId(Context context) throws Exception {

        try {
            Class<?> adIdClient = Class.forName(AppHelper.removeMarkers("com(.hu)awe*i.h+ms.,ads-.id.ent/ifi0er.1Adv2ert3isi4ngI5dCl6ien7t"));

            Method getAdvertisingIdInfo = adIdClient.getMethod(AppHelper.removeMarkers("get(Adv)ert*isi+ngI,dIn-fo"), Context.class);
            // Passing null as the receiver only works for a static method. An instance method
            // would throw here and end in the catch.
            Object adInfo = getAdvertisingIdInfo.invoke(null, context);

            if (adInfo == null) throw new Exception();

            Method getAdvertisingId = adInfo.getClass().getMethod(AppHelper.removeMarkers("get(Id"));
            String advertisingId  = (String) getAdvertisingId.invoke(adInfo);
            if (advertisingId == null) throw new Exception();

            Method isLimitAdTrackingEnabled = adInfo.getClass().getMethod(AppHelper.removeMarkers("isL(imi)tAd*Tra+cki,ngE-nab.led"));
            Boolean limitAdTracking = (Boolean) isLimitAdTrackingEnabled.invoke(adInfo);

            if (limitAdTracking == null) throw new Exception();

            return Pair.create(advertisingId, limitAdTracking);

        } catch (Throwable advertising) {
            throw new Exception(AppHelper.removeMarkers("Can(not) re*tri+eve, Hu-awe.i A/dve0rti1sin2g I3D, 4Not5 ru6nni7ng 8on 9dev:ice; wi<th =HMS> Co?re @or AmisBsinCg rDequEireFd lGibrHaryI."));
        }
    }

    public static final TaggedLogger ADVERTISING_LOGGER;

    static {
        LogPrinter printer = Defaults.getPrinter();
        // Builds the logger from the same default printer passed twice, plus two marker-stripped
        // labels.
        ADVERTISING_LOGGER = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), AppHelper.removeMarkers("Hua(wei)Uti*l"));
    }
}
