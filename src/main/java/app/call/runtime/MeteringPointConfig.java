/*
 * Holds metering points grouped into focus, exposure and white-balance lists, plus a timeout. The
 * Builder sorts each point into the lists selected by a bitmask, and the config wraps the
 * builder's lists.
 */
package app.call.runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.render.util.ComposeUtils;
import androidx.camera.core.MeteringPoint;

public final class MeteringPointConfig {
    public final List<MeteringPoint> autoFocusPoints;
    public final List<MeteringPoint> autoExposurePoints;
    public final List<MeteringPoint> autoWhiteBalancePoints;
    public final long timeoutMillis;

    public static final class Builder {
        public final ArrayList autoFocusPoints;
        public final ArrayList autoExposurePoints;
        public final ArrayList autoWhiteBalancePoints;
        public final long timeoutMillis;

        public final void addPoint(MeteringPoint point, int i) {
            // Mode is a bitmask: 1 is focus, 2 is exposure and 4 is white balance; 0 or anything
            // above 7 is rejected. Example: mode 3 adds the point to focus and exposure but not to
            // white balance.
            ComposeUtils.checkArgumentMsg(i >= 1 && i <= 7, "Invalid metering mode " + i);
            if ((i & 1) != 0) {
                this.autoFocusPoints.add(point);
            }
            if ((i & 2) != 0) {
                this.autoExposurePoints.add(point);
            }
            if ((i & 4) != 0) {
                this.autoWhiteBalancePoints.add(point);
            }
        }

        public Builder(MeteringPoint point) {
            this.autoFocusPoints = new ArrayList();
            this.autoExposurePoints = new ArrayList();
            this.autoWhiteBalancePoints = new ArrayList();
            // The timeout is fixed at 5000 ms; the builder offers no way to change it.
            this.timeoutMillis = 5000L;
            // The first point goes into the focus list only.
            addPoint(point, 1);
        }
    }

    public MeteringPointConfig(Builder builder) {
        // These are read-only views over the builder's lists, not copies, so points added to the
        // builder afterwards also appear here.
        this.autoFocusPoints = Collections.unmodifiableList(builder.autoFocusPoints);
        this.autoExposurePoints = Collections.unmodifiableList(builder.autoExposurePoints);
        this.autoWhiteBalancePoints = Collections.unmodifiableList(builder.autoWhiteBalancePoints);
        this.timeoutMillis = builder.timeoutMillis;
    }
}
