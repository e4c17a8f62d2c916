/*
 * Contract for gathered referrer data: its gather time, a validity check and two JSON forms, one
 * with the gather time and one without.
 */
package app.jobs.referrer;

import meltarex.JsonObjectWrapper;

public interface ReferrerData {
    long getGatherTimeMillis();

    boolean hasGatherTime();

    boolean isValid();

    JsonObjectWrapper toBundle();

    JsonObjectWrapper toBundleWithoutGather();
}
