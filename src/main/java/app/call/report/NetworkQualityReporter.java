/*
 * Holds per-call network quality state: type and name strings, uplink and downlink quality labels,
 * two integer-keyed count maps, and a fixed table from quality label strings to numeric levels.
 * The table is filled in the instance initializer. The class has no methods, so other code reads
 * and updates the public fields directly.
 */
package app.call.report;

import android.util.ArrayMap;

import app.text.AppHelper;

public final class NetworkQualityReporter {
    public final String className = AppHelper.removeMarkers("Net(wor)kQu*ali+tyR,epo-rte.r");
    public final ArrayMap<String, Integer> qualityLevels = new ArrayMap<>();
    public final ArrayMap<Integer, Integer> uplinkStats = new ArrayMap<>();
    public final ArrayMap<Integer, Integer> downlinkStats = new ArrayMap<>();
    public String networkType = AppHelper.removeMarkers("unk(now)n");
    public String networkName = AppHelper.removeMarkers("unk(now)n");
    public String uplinkQuality;
    public String downlinkQuality;

    {
        // Levels run from 0 to 6 in order, then 8. No key maps to 7, and three keys share level 5.
        qualityLevels.put(AppHelper.removeMarkers("qua(lit)y_u*nkn+own"), 0);
        qualityLevels.put(AppHelper.removeMarkers("qua(lit)y_e*xce+lle,nt"), 1);
        qualityLevels.put(AppHelper.removeMarkers("qua(lit)y_g*ood"), 2);
        qualityLevels.put(AppHelper.removeMarkers("qua(lit)y_p*oor"), 3);
        qualityLevels.put(AppHelper.removeMarkers("qua(lit)y_b*ad"), 4);
        qualityLevels.put(AppHelper.removeMarkers("qua(lit)y_v*ery+_ba,d"), 5);
        qualityLevels.put(AppHelper.removeMarkers("qua(lit)y_d*own"), 6);
        qualityLevels.put(AppHelper.removeMarkers("SDK(_qu)ali*ty_+det,ect-ing"), 8);
        qualityLevels.put(
                AppHelper.removeMarkers("loc(al_)qua*lit+y_b,ad"),
                5
        );
        qualityLevels.put(
                AppHelper.removeMarkers("rem(ote)_qu*ali+ty_,bad"),
                5
        );
    }

}
