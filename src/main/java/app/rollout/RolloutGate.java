/*
 * Decides, from a device parameter, whether this install falls inside the rollout bucket range.
 */
package app.rollout;

import kotlin.ranges.IntRange;

import app.deviceinfo.DeviceInfoCollector;
import kotlin.text.StringsKt;
import app.text.AppHelper;

public abstract class RolloutGate {
    public final boolean enabled;

    /**
     * The range includes both ends, so bucket values 0 through 20 pass and 21 does not.
     */
    public final IntRange bucketRange = new IntRange(0, 20);

    public RolloutGate() {
        enabled = true;
    }

    public final boolean isInBucket() {
        String bucket = (String) DeviceInfoCollector.INSTANCE.getExtendedParams()
                .get(AppHelper.removeMarkers("buc(ket"));
        // A missing or non-numeric bucket gives null, and the check returns false.
        Integer parsed = bucket != null ? StringsKt.toIntOrNull(bucket) : null;
        return parsed != null && bucketRange.contains(parsed);
    }
}
