/*
 * Value object for the timing and outcome of a load: start and end times plus loaded and fromNet
 * flags. equals, hashCode and toString cover all four fields. startTime is fixed at construction.
 * Both constructors leave endTime at 0 and the flags false, and those three fields are mutable for
 * later updates.
 */
package app.load;

import app.format.BooleanAppender;
import app.crash.launch.TextBuilders;
import app.text.AppHelper;

import androidx.appcompat.app.EW;

public final class LoadStatus {
    public final long startTime;
    public long endTime;
    public boolean loaded;
    public boolean fromNet;

    public LoadStatus() {
        // Mask 15 has bit 0 set, so startTime becomes 0.
        this(0L, 15);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadStatus)) {
            return false;
        }
        LoadStatus loadStatus = (LoadStatus) other;
        // Equal only when all four fields match, in line with hashCode.
        return this.startTime == loadStatus.startTime && this.endTime == loadStatus.endTime && this.loaded == loadStatus.loaded && this.fromNet == loadStatus.fromNet;
    }

    public final int hashCode() {
        // Folds each long by XORing its high and low 32 bits, maps booleans to 1231 or 1237, and
        // chains the fields with multiply-by-31.
        return (((((((int) (this.startTime ^ (this.startTime >>> 32))) * 31) + ((int) (this.endTime ^ (this.endTime >>> 32)))) * 31) + (this.loaded ? 1231 : 1237)) * 31) + (this.fromNet ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Wal(lPi)cLo*adS+tat,us(-sta.rtT/ime0="));
        EW.zo(sb, this.startTime, ", e(ndT)ime*=");
        EW.zo(sb, this.endTime, ", i(sLo)ade*d=");
        BooleanAppender.append(sb, this.loaded, ", i(sFr)omN*et=");
        return TextBuilders.appendAndClose(sb, this.fromNet, ')');
    }

    public LoadStatus(long startTime, int mask) {
        // Only bit 0 of mask is read; when it is set, the given startTime is replaced with 0. Mask
        // 0 keeps startTime, while mask 1 or 15 gives 0.
        long start = (mask & 1) != 0 ? 0L : startTime;
        this.startTime = start;
        this.endTime = 0L;
        this.loaded = false;
        this.fromNet = false;
    }
}
