/*
 * Holds a timeout, a probability, endpoint URIs and a JSON array of interval lengths in seconds.
 * getIntervalsMillis turns that array into millisecond delays and falls back to a fixed schedule
 * when no entry is usable.
 */
package app.config13;

import java.util.ArrayList;

import meltarex.JsonArrayApi;
import meltarex.JsonArrayWrapper;

public final class IntervalConfig {
    public final double timeoutSeconds;
    public final double probability;
    public final EndpointUris endpoints;
    public final JsonArrayApi intervals;

    /**
     * The default has a 10 second timeout, probability 0, placeholder endpoints and no intervals,
     * so getIntervalsMillis returns the fallback schedule.
     */
    public IntervalConfig() {
        this.timeoutSeconds = 10.0;
        this.probability = 0.0;
        this.endpoints = new EndpointUris();
        JsonArrayWrapper wrapper = JsonArrayWrapper.empty();
        this.intervals = wrapper;
    }

    public IntervalConfig(double timeoutSeconds, double probability, EndpointUris endpoints, JsonArrayApi intervals) {
        this.timeoutSeconds = timeoutSeconds;
        this.probability = probability;
        this.endpoints = endpoints;
        this.intervals = intervals;
    }

    /**
     * Entries that getDouble returns as null are skipped and the rest keep their order; for
     * example, entries 1.5 and 60 give 1500 and 60000.
     */
    public final long[] getIntervalsMillis() {
        ArrayList<Double> filtered = new ArrayList<Double>();
        int i = 0;
        int length = this.intervals.length();
        while (i < length) {
            Double val = this.intervals.getDouble(i);
            if (val != null) {
                filtered.add(val);
            }
            i++;
        }
        double[] values;
        // With no usable entries, the fallback of 7, 30, 300 and 1800 seconds becomes 7000, 30000,
        // 300000 and 1800000 ms.
        if (filtered.isEmpty()) {
            values = new double[]{7.0, 30.0, 300.0, 1800.0};
        } else {
            values = new double[filtered.size()];
            int size = values.length;
            int i2 = 0;
            while (i2 < size) {
                Double val = filtered.get(i2);
                values[i2] = val != null ? val.doubleValue() : 0.0;
                i2++;
            }
        }
        double[] secArray = values;
        long[] result = new long[secArray.length];
        int idx = 0;
        int len = secArray.length;
        while (idx < len) {
            // Rounds to the nearest millisecond, so 2.5 s gives 2500 and 0.0004 s gives 0.
            result[idx] = Math.round(secArray[idx] * 1000.0);
            idx++;
        }
        return result;
    }
}
