/*
 * Immutable referrer record that reads from and writes to JSON under the same four keys, so
 * read(toBundle()) rebuilds the same values. toBundleWithoutGather writes the same object without
 * the gather time. A record has a gather time only when that time is positive, and it is valid
 * only when it also holds a non-empty referrer object.
 */
package app.jobs.referrer;

import app.text.AppHelper;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;

public final class ReferrerRecord implements ReferrerData {
    public final long actualTimeMillis;

    public final JsonObjectApi installReferrer;

    public final long gatherTimeMillis;
    public final int status;

    /**
     * Argument order is gather time, status, actual time, referrer; it differs from the order in
     * which the fields are declared.
     */
    public ReferrerRecord(long j, int i, long j2, JsonObjectApi jsonObjectApi) {
        this.gatherTimeMillis = j;
        this.status = i;
        this.actualTimeMillis = j2;
        this.installReferrer = jsonObjectApi;
    }

    public static ReferrerRecord read(JsonObjectApi json) {
        // Missing numeric keys default to 0, so a record read from empty JSON has no gather time
        // and is not valid.
        return new ReferrerRecord(json.getLongOr(AppHelper.removeMarkers("gat(her)_ti*me_+mil,lis"), 0L), json.getIntegerOr(AppHelper.removeMarkers("is_(ct"), 0), json.getLongOr(AppHelper.removeMarkers("act(ual)_ti*mes+tam,p"), 0L), json.getObject(AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"), true));
    }

    @Override
    public final JsonObjectWrapper toBundle() {
        JsonObjectWrapper empty = JsonObjectWrapper.empty();
        empty.putLong(this.gatherTimeMillis, AppHelper.removeMarkers("gat(her)_ti*me_+mil,lis"));
        empty.putInt(this.status, AppHelper.removeMarkers("is_(ct"));
        empty.putLong(this.actualTimeMillis, AppHelper.removeMarkers("act(ual)_ti*mes+tam,p"));
        empty.putObject(this.installReferrer, AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"));
        return empty;
    }

    @Override
    public final JsonObjectWrapper toBundleWithoutGather() {
        JsonObjectWrapper empty = JsonObjectWrapper.empty();
        empty.putInt(this.status, AppHelper.removeMarkers("is_(ct"));
        empty.putLong(this.actualTimeMillis, AppHelper.removeMarkers("act(ual)_ti*mes+tam,p"));
        empty.putObject(this.installReferrer, AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"));
        return empty;
    }

    @Override
    public final boolean isValid() {
        // Example: gather time 0 is invalid whatever the referrer holds; a positive gather time
        // with an empty referrer object is also invalid.
        return hasGatherTime() && this.installReferrer.length() > 0;
    }

    @Override
    public final long getGatherTimeMillis() {
        return this.gatherTimeMillis;
    }

    @Override
    public final boolean hasGatherTime() {
        return this.gatherTimeMillis > 0L;
    }
}
