/*
 * Serializable countdown that pairs a fallback remaining time with an end timestamp in seconds. It
 * turns them into the seconds left, measured against the current clock corrected by the app's
 * server time offset. Equality and hashing both use the two fields.
 */
package app.live.model;

import androidx.appcompat.app.EW;

import textformat.StringAppender;
import app.call3.AppState;
import app.text.StringDecoder;
import util.AppLoggerBase;

import java.io.Serializable;

public final class RemainCountdown implements Serializable {

    public static final int $stable = 8;

    private int remainTime;
    private int endTimestamp;

    public RemainCountdown(int remainTime, int endTimestamp) {
        this.remainTime = remainTime;
        this.endTimestamp = endTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemainCountdown)) {
            return false;
        }
        RemainCountdown remainCountdown = (RemainCountdown) obj;
        if (this.remainTime != remainCountdown.remainTime) {
            return false;
        }
        return this.endTimestamp == remainCountdown.endTimestamp;
    }

    @Override
    public final int hashCode() {
        // Example: remainTime 2 and endTimestamp 5 hash to 2 * 31 + 5 = 67.
        return (this.remainTime * 31) + this.endTimestamp;
    }

    /**
     * Without a positive end timestamp, the stored remainTime is returned unchanged. Otherwise the
     * seconds to the end are computed, logged and capped by remainTime. Example: endTimestamp 1000
     * and clock plus offset 990500 ms give 990 s and diff 10, so remainTime 30 returns 10. An end
     * already passed gives a negative result.
     */
    public final int remainingSeconds() {
        int endTimestamp = this.endTimestamp;
        if (endTimestamp <= 0) {
            return remainTime;
        }

        // Server time offset is added before converting to seconds
        int diff = (int) (endTimestamp - ((System.currentTimeMillis() + AppState.getFixTime()) / 1000));

        String tag = StringDecoder.removeMarkers("PKR(oom)Tim*e");
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.removeMarkers("get(Rea)lCo*unt+dow,n r-ema.inT/ime0="));
        EW.Fv(builder, remainTime, " en(dTi)mes*tam+p=");
        AppLoggerBase.INSTANCE.d(tag, builder.append(this.endTimestamp)
                .append(StringDecoder.removeMarkers(" di(ff=")).append(diff)
                .append(StringDecoder.removeMarkers(" cu(rre)ntT*ime+Mil,lis-=")).append(System.currentTimeMillis())
                .append(StringDecoder.removeMarkers(" fi(xTi)me=")).append(AppState.getFixTime()).toString());

        return Math.min(diff, remainTime);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.removeMarkers("PKR(oom)Tim*e(r+ema,inT-ime.="));
        EW.Fv(builder, remainTime, ", e(ndT)ime*sta+mp=");
        return StringAppender.appendAndBuild(builder, endTimestamp, ')');
    }
}
