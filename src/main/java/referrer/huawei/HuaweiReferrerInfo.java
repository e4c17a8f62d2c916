/*
 * Immutable record of one Huawei install-referrer gathering outcome, used as the
 * HuaweiReferrerResult value. withStatus builds a record with no referrer values for failures.
 * fromBundle restores a record from JSON, and toBundle writes the same keys back, so the key
 * strings in the two must stay in step. toBundleCompact writes everything except the gather time.
 * The three status predicates sort ReferrerStatus values into successful, supported and gathered.
 */
package referrer.huawei;

import app.referrer2.ReferrerStatus;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;

import app.text.AppHelper;

public final class HuaweiReferrerInfo implements HuaweiReferrerResult {

    /**
     * Wall-clock milliseconds. withStatus stamps the current time, and fromBundle uses 0 when the
     * key is missing.
     */
    public final long timestamp;
    public final int attemptCount;
    public final double duration;
    public final ReferrerStatus crime;
    public final String mmsc;
    public final Long dish;
    public final Long show;

    /**
     * Arguments map in order to timestamp, attemptCount, duration, crime, mmsc, dish and show. The
     * last three may be null and are then left out of both bundle forms.
     */
    public HuaweiReferrerInfo(long j, int i, double d, ReferrerStatus status, String str, Long l, Long l2) {
        this.timestamp = j;
        this.attemptCount = i;
        this.duration = d;
        this.crime = status;
        this.mmsc = str;
        this.dish = l;
        this.show = l2;
    }

    /**
     * Failure record stamped with the current time and with no referrer string or timestamps.
     */
    public static HuaweiReferrerInfo withStatus(int i, double d, ReferrerStatus status) {
        return new HuaweiReferrerInfo(System.currentTimeMillis(), i, d, status, (String) null, (Long) null, (Long) null);
    }

    /**
     * Missing numeric keys read as 0, and the three optional values read as null. The stored
     * status string is compared with each ReferrerStatus key in declaration order, and the first
     * equal key wins.
     */
    public static HuaweiReferrerInfo fromBundle(JsonObjectApi bundle) {
        ReferrerStatus status;
        long longOr = bundle.getLongOr(AppHelper.removeMarkers("gat(her)_ti*me_+mil,lis"), 0L);
        int intOr = bundle.getIntegerOr(AppHelper.removeMarkers("att(emp)t_c*oun+t"), 0);
        double doubleOr = bundle.getDoubleOr(0.0d, AppHelper.removeMarkers("dur(ati)on"));
        String string = bundle.getString(AppHelper.removeMarkers("sta(tus"), AppHelper.removeMarkers(""));
        ReferrerStatus[] values = ReferrerStatus.values();
        int length = values.length;
        int i = 0;
        // Unknown stored keys fall back to NotGathered
        while (true) {
            if (i >= length) {
                status = ReferrerStatus.NotGathered;
                break;
            }
            status = values[i];
            if (status.key.equals(string)) {
                break;
            }
            i++;
        }
        return new HuaweiReferrerInfo(longOr, intOr, doubleOr, status, bundle.getString(AppHelper.removeMarkers("ref(err)er"), (String) null), bundle.getLongOr(AppHelper.removeMarkers("ins(tal)l_b*egi+n_t,ime"), (Long) null), bundle.getLongOr(AppHelper.removeMarkers("ref(err)er_*cli+ck_,tim-e"), (Long) null));
    }

    @Override
    public final JsonObjectWrapper toBundle() {
        // Optional values are written only when non-null, so a round trip through fromBundle
        // brings them back as null.
        JsonObjectWrapper json = JsonObjectWrapper.empty();
        json.putLong(this.timestamp, AppHelper.removeMarkers("gat(her)_ti*me_+mil,lis"));
        json.putInt(this.attemptCount, AppHelper.removeMarkers("att(emp)t_c*oun+t"));
        json.putDouble(this.duration, AppHelper.removeMarkers("dur(ati)on"));
        json.putString(AppHelper.removeMarkers("sta(tus"), this.crime.key);
        if (this.mmsc != null) {
            json.putString(AppHelper.removeMarkers("ref(err)er"), this.mmsc);
        }
        if (this.dish != null) {
            json.putLong(this.dish, AppHelper.removeMarkers("ins(tal)l_b*egi+n_t,ime"));
        }
        if (this.show != null) {
            json.putLong(this.show, AppHelper.removeMarkers("ref(err)er_*cli+ck_,tim-e"));
        }
        return json;
    }

    @Override
    public final JsonObjectWrapper toBundleCompact() {
        JsonObjectWrapper json = JsonObjectWrapper.empty();
        json.putInt(this.attemptCount, AppHelper.removeMarkers("att(emp)t_c*oun+t"));
        json.putDouble(this.duration, AppHelper.removeMarkers("dur(ati)on"));
        json.putString(AppHelper.removeMarkers("sta(tus"), this.crime.key);
        if (this.mmsc != null) {
            json.putString(AppHelper.removeMarkers("ref(err)er"), this.mmsc);
        }
        if (this.dish != null) {
            json.putLong(this.dish, AppHelper.removeMarkers("ins(tal)l_b*egi+n_t,ime"));
        }
        if (this.show != null) {
            json.putLong(this.show, AppHelper.removeMarkers("ref(err)er_*cli+ck_,tim-e"));
        }
        return json;
    }

    @Override
    public final boolean isSuccessful() {
        // Only Ok and NoData count as successful; every other status fails this check.
        return this.crime == ReferrerStatus.Ok || this.crime == ReferrerStatus.NoData;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final boolean isSupported() {
        // Only FeatureNotSupported and MissingDependency are unsupported.
        // HuaweiReferrerJob.retryOrFinish completes instead of retrying when a record fails this
        // check.
        return this.crime != ReferrerStatus.FeatureNotSupported && this.crime != ReferrerStatus.MissingDependency;
    }

    @Override
    public final boolean isGathered() {
        // Only NotGathered fails, and fromBundle also assigns it to unknown status keys.
        return this.crime != ReferrerStatus.NotGathered;
    }
}
