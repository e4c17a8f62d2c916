/*
 * Reads two values from Android secure settings and returns them as a pair: a string identifier
 * and a flag derived from an integer setting. A missing value, or any error from the settings
 * provider, surfaces as one Exception with a fixed message.
 */
package app.adid;

import android.content.Context;
import android.provider.Settings;
import android.util.Pair;

import app.text.AppHelper;
import logging.Defaults;
import app.live.ui3.BottomInsetListener;
import logging.LogPrinter;
import logging.TaggedLogger;

public final class AmazonAdvertisingId {

    public static final TaggedLogger TRACKER;

    static {
        LogPrinter logPrinter = Defaults.getPrinter();
        TRACKER = BottomInsetListener.createPair(logPrinter, logPrinter, AppHelper.removeMarkers("Tra(cke)r"), AppHelper.removeMarkers("Ama(zon)Uti*l"));
    }

    public static Pair<String, Boolean> getAdvertisingId(Context context) throws Exception {
        try {
            String str = AppHelper.removeMarkers("adv(ert)isi*ng_+id");
            String adid = Settings.Secure.getString(context.getContentResolver(), str);
            if (adid == null) throw new Exception();

            String str2 = AppHelper.removeMarkers("lim(it_)ad_*tra+cki,ng");
            int limited = Settings.Secure.getInt(context.getContentResolver(), str2, -1);
            // getInt falls back to -1 when the setting is absent, and any negative value is
            // rejected. Zero maps to false and every other value maps to true, so 1 gives true.
            if (limited < 0) throw new Exception();

            return Pair.create(adid, limited != 0);
        } catch (Throwable ex) {
            // The caught Throwable's cause is not attached, so callers see only this fixed
            // message.
            throw new Exception(AppHelper.removeMarkers("Can(not) re*tri+eve, Am-azo.n K/ind0le 1Fir2e A3dve4rti5sin6g I7D. 8Not9 ru:nni;ng <on =Kin>dle? Fi@re ADevBiceC."));
        }
    }
}
