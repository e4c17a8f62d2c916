/*
 * Value object for one install referrer gathering run. It holds when the run finished, the attempt
 * count, the elapsed time, the resulting ReferrerStatus, and any referrer string with
 * install-begin and click times. of() builds a result without referrer data, fromBundle rebuilds
 * one from JSON, and toBundle and toShortBundle write it back using the same key strings. The
 * status predicates decide whether the result counts as supported, attempted or holding data.
 */
package app.referrer;

import app.referrer2.ReferrerStatus;
import app.text.AppHelper;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;

public final class ReferrerGatherResult implements GatherResult
{
    public final long timestamp;
    public final int  count;
    public final double duration;
    public final ReferrerStatus status;
    public final String referrer;
    /**
     * These fields are boxed so that absence is null, and a null field is left out of both
     * bundles.
     */
    public final Long installBeginTime;
    public final Long clickTime;

    @Override
    public final long getTimestamp() { return timestamp; }
    /**
     * False only for FeatureNotSupported and MissingDependency, so every other status, NotGathered
     * included, counts as supported.
     */
    @Override
    public final boolean isSupported() { return !(status == ReferrerStatus.FeatureNotSupported || status == ReferrerStatus.MissingDependency); }
    /**
     * False only for NotGathered, which is the status that fromBundle falls back to.
     */
    @Override
    public final boolean isAttempted() { return status != ReferrerStatus.NotGathered; }
    public ReferrerGatherResult(long timestamp, int count, double duration, ReferrerStatus status, String referrer, Long installBeginTime, Long clickTime)
    {
        this.timestamp = timestamp;
        this.count = count;
        this.duration = duration;
        this.status = status;
        this.referrer = referrer;
        this.installBeginTime = installBeginTime;
        this.clickTime = clickTime;
    }
    public static ReferrerGatherResult of(int count, double duration, ReferrerStatus status)
    {
        // Stamps the current wall-clock time, and the referrer and both times stay null.
        final long timestamp = System.currentTimeMillis();
        return new ReferrerGatherResult(
                timestamp, count, duration,
                status, null, null, null
        );
    }
    public static ReferrerGatherResult fromBundle(JsonObjectApi bundle)
    {
        // Missing numeric fields default to 0 for the timestamp and the count and to 0.0 for the
        // duration. getDoubleOr takes the default before the key, unlike the other getters.
        final long timestamp = bundle.getLongOr(AppHelper.removeMarkers("gat(her)_ti*me_+mil,lis"), 0L);
        final int count = bundle.getIntegerOr(AppHelper.removeMarkers("att(emp)t_c*oun+t"), 0);
        final double duration = bundle.getDoubleOr(0d, AppHelper.removeMarkers("dur(ati)on"));
        final String statusWire = bundle.getString(AppHelper.removeMarkers("sta(tus"), AppHelper.removeMarkers(""));
        // The status is matched by its key string. A value that matches no ReferrerStatus key
        // leaves NotGathered, so isAttempted then reports false.
        ReferrerStatus status = ReferrerStatus.NotGathered;
        for (final ReferrerStatus r : ReferrerStatus.values())
        {
            if (r.key.equals(statusWire))
            {
                status = r;
                break;
            }
        }
        final String referrer = bundle.getString(AppHelper.removeMarkers("ref(err)er"), null);
        final Long installBeginTime = bundle.getLongOr(AppHelper.removeMarkers("ins(tal)l_b*egi+n_t,ime"), null);
        final Long clickTime = bundle.getLongOr(AppHelper.removeMarkers("ref(err)er_*cli+ck_,tim-e"), null);
        return new ReferrerGatherResult(
                timestamp, count, duration,
                status, referrer, installBeginTime, clickTime
        );
    }
    @Override
    public final JsonObjectWrapper toBundle()
    {
        final JsonObjectWrapper bundle = JsonObjectWrapper.empty();
        // The numeric putters take the value first and the key second, while putString takes the
        // key first.
        bundle.putLong(this.timestamp, AppHelper.removeMarkers("gat(her)_ti*me_+mil,lis"));
        bundle.putInt(this.count, AppHelper.removeMarkers("att(emp)t_c*oun+t"));
        bundle.putDouble(this.duration, AppHelper.removeMarkers("dur(ati)on"));
        bundle.putString(AppHelper.removeMarkers("sta(tus"), this.status.key);
        // Optional fields are written only when present, so the bundle has no entry for a null
        // field.
        if (referrer != null)
        {
            bundle.putString(AppHelper.removeMarkers("ref(err)er"), this.referrer);
        }
        if (installBeginTime != null)
        {
            bundle.putLong(this.installBeginTime, AppHelper.removeMarkers("ins(tal)l_b*egi+n_t,ime"));
        }
        if (clickTime != null)
        {
            bundle.putLong(this.clickTime, AppHelper.removeMarkers("ref(err)er_*cli+ck_,tim-e"));
        }
        return bundle;
    }
    @Override
    public final JsonObjectWrapper toShortBundle()
    {
        // Same as toBundle except that the timestamp is left out.
        final JsonObjectWrapper bundle = JsonObjectWrapper.empty();
        bundle.putInt(this.count, AppHelper.removeMarkers("att(emp)t_c*oun+t"));
        bundle.putDouble(this.duration, AppHelper.removeMarkers("dur(ati)on"));
        bundle.putString(AppHelper.removeMarkers("sta(tus"), this.status.key);
        if (referrer != null)
        {
            bundle.putString(AppHelper.removeMarkers("ref(err)er"), this.referrer);
        }
        if (installBeginTime != null)
        {
            bundle.putLong(this.installBeginTime, AppHelper.removeMarkers("ins(tal)l_b*egi+n_t,ime"));
        }
        if (clickTime != null)
        {
            bundle.putLong(this.clickTime, AppHelper.removeMarkers("ref(err)er_*cli+ck_,tim-e"));
        }
        return bundle;
    }
    /**
     * True for Ok and NoData only, so TimedOut, MissingDependency and every other status give
     * false.
     */
    @Override
    public final boolean hasData() { return status == ReferrerStatus.Ok || status == ReferrerStatus.NoData; }
}
