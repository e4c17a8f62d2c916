/*
 * Holds two second counts, a total duration and a countdown, which Gson fills from JSON through
 * the serialized names and which travel between components as a Parcelable. Both fields are final,
 * so equals and hashCode depend only on what the constructor received. The parcel form is just the
 * two ints, total first, and the nested creator reads them back in that same order.
 */
package com.alnera.video.vibe.live.data;

import app.format.TaskFailureLogger;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.EW;

import com.google.gson.annotations.SerializedName;

import app.text.AppHelper;

public final class MelraRaTimeInfo implements Parcelable {
    @SerializedName("total_duration_sec")
    private final int totalDurationSec;
    @SerializedName("countdown_sec")
    private final int countdownSec;

    /**
     * Android rebuilds objects from a parcel through this creator, which must read fields in the
     * order writeToParcel writes them.
     */
    public static final Creator<MelraRaTimeInfo> CREATOR = new MelraRaTimeInfoCreator();

    /**
     * Both counts start at zero.
     */
    public MelraRaTimeInfo() {
        this(0, 0);
    }

    public MelraRaTimeInfo(int totalDurationSec, int countdownSec) {
        this.totalDurationSec = totalDurationSec;
        this.countdownSec = countdownSec;
    }

    public final int getTotalDurationSec() {
        return totalDurationSec;
    }

    public final int getCountdownSec() {
        return countdownSec;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalDurationSec);
        dest.writeInt(this.countdownSec);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.decode("Pic(kMe)Tim*eIn+fo(,tot-alD.ura/tio0nSe1c="));
        EW.Fv(builder, this.totalDurationSec, ", c(oun)tdo*wnS+ec=");
        return TaskFailureLogger.appendIntAndChar(builder, this.countdownSec, ')');
    }

    /**
     * Equal only when both counts match; null or any other type fails the instanceof check and
     * returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof MelraRaTimeInfo)) {
            return false;
        } else {
            MelraRaTimeInfo that = (MelraRaTimeInfo) obj;

            if (this.totalDurationSec != that.totalDurationSec) {
                return false;
            } else {
                return this.countdownSec == that.countdownSec;
            }
        }
    }

    /**
     * Combines the counts with the usual 31 multiplier: total 60 and countdown 10 give 60 * 31 +
     * 10 = 1870, so objects that are equal by equals also hash the same.
     */
    @Override
    public int hashCode() {
        int result = this.totalDurationSec;
        result = result * 31 + this.countdownSec;
        return result;
    }

    public static final class MelraRaTimeInfoCreator implements Creator {

        @Override
        public Object createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readInt fills totalDurationSec
            // and the second fills countdownSec, matching the write order.
            return new MelraRaTimeInfo(source.readInt(), source.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new MelraRaTimeInfo[size];
        }
    }
}
