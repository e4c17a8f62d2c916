/*
 * Holds three long values, a total duration, a countdown and a start time, as an immutable value
 * that can be passed through an Android Parcel. writeToParcel emits the fields in a fixed order,
 * and the nested Creator reads them back in that same order through the three-argument
 * constructor, so a round trip yields an object that equals the original. startAt has no getter
 * and is reachable only through toString, equals, hashCode and the parcel.
 */
package com.alnera.video.vibe.data.model.melrara;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.EW;

import logging.LogFormatter;

import app.text.AppHelper;

public final class MelraRaTimeInfo implements Parcelable {
    /**
     * Android finds this field by name when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<MelraRaTimeInfo> CREATOR = new Creator();
    private final long countdownSec;
    private final long totalDurationSec;
    private final long startAt;

    public MelraRaTimeInfo() {
        this(0L, 0L, 0L);
    }

    /**
     * Arguments run total, countdown, start, which is the order writeToParcel writes and Creator
     * reads.
     */
    public MelraRaTimeInfo(long totalDurationSec, long countdownSec, long startAt) {
        this.totalDurationSec = totalDurationSec;
        this.countdownSec = countdownSec;
        this.startAt = startAt;
    }

    public final long getTotalDurationSec() {
        return totalDurationSec;
    }

    public final long getCountdownSec() {
        return countdownSec;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Pic(kMe)Tim*eIn+fo(,tot-alD.ura/tio0nSe1c="));
        EW.zo(sb, totalDurationSec, ", c(oun)tdo*wnS+ec=");
        EW.zo(sb, countdownSec, ", s(tar)tAt*=");
        return LogFormatter.appendLongAndChar(sb, startAt, ')');
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MelraRaTimeInfo)) {
            return false;
        }
        MelraRaTimeInfo melraRaTimeInfo = (MelraRaTimeInfo) obj;
        if (this.totalDurationSec != melraRaTimeInfo.totalDurationSec) {
            return false;
        }
        if (this.countdownSec != melraRaTimeInfo.countdownSec) {
            return false;
        }
        return this.startAt == melraRaTimeInfo.startAt;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by xoring its high and low halves, then combined with the
        // usual 31 multiplier; for 1, 2, 3 this gives (1*31+2)*31+3 = 1026.
        return ((((int) (this.totalDurationSec ^ (this.totalDurationSec >>> 32))) * 31
                + ((int) (this.countdownSec ^ (this.countdownSec >>> 32)))) * 31)
                + ((int) (this.startAt ^ (this.startAt >>> 32)));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(totalDurationSec);
        parcel.writeLong(countdownSec);
        parcel.writeLong(startAt);
    }

    public static final class Creator implements Parcelable.Creator<MelraRaTimeInfo> {
        @Override
        public final MelraRaTimeInfo createFromParcel(Parcel parcel) {
            // Java evaluates the arguments left to right, so the three reads land in total,
            // countdown and start, matching writeToParcel.
            return new MelraRaTimeInfo(parcel.readLong(), parcel.readLong(), parcel.readLong());
        }

        @Override
        public final MelraRaTimeInfo[] newArray(int i) {
            return new MelraRaTimeInfo[i];
        }
    }
}
