/*
 * Carries a room's hourly rank, the score still needed to move up, and an on/off switch, mapped by
 * Gson from the keys rank, score_to_upgrade and switch. The value is immutable and parcelable.
 * equals and hashCode cover all three fields. The parcel stores three ints in the same order the
 * Creator reads them back.
 */
package com.alnera.video.vibe.live.liveroom.data;

import app.crash.launch.TextBuilders;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.EW;

import com.google.gson.annotations.SerializedName;

import app.text.AppHelper;

public final class RoomHourRankInfo implements Parcelable {

    public static final int $stable = 0;

    public static final Parcelable.Creator<RoomHourRankInfo> CREATOR = new Creator();

    @SerializedName("rank")
    private final int rank;

    @SerializedName("score_to_upgrade")
    private final int scoreToUpgrade;

    @SerializedName("switch")
    private final boolean enabled;

    public RoomHourRankInfo() {
        this(0, 0, false);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoomHourRankInfo)) {
            return false;
        }
        RoomHourRankInfo roomHourRankInfo = (RoomHourRankInfo) other;
        return this.rank == roomHourRankInfo.rank && this.scoreToUpgrade == roomHourRankInfo.scoreToUpgrade && this.enabled == roomHourRankInfo.enabled;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier mix, with 1231 for true and 1237 for false as
        // Boolean.hashCode does. For example, rank 2, score 10 and enabled give
        // ((2*31)+10)*31+1231 = 72*31+1231 = 3463.
        return (((this.rank * 31) + this.scoreToUpgrade) * 31) + (this.enabled ? 1231 : 1237);
    }

    public final boolean isSwitch() {
        return this.enabled;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Roo(mHo)urR*ank+Inf,o(r-ank.="));
        EW.Fv(builder, this.rank, ", s(cor)eTo*Upg+rad,e=");
        EW.Fv(builder, this.scoreToUpgrade, ", s(wit)ch=");
        return TextBuilders.appendPair(builder, this.enabled, ')');
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rank);
        dest.writeInt(this.scoreToUpgrade);
        // The boolean travels as int 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(this.enabled ? 1 : 0);
    }

    public RoomHourRankInfo(int rank, int scoreToUpgrade, boolean enabled) {
        this.rank = rank;
        this.scoreToUpgrade = scoreToUpgrade;
        this.enabled = enabled;
    }

    public static final class Creator implements Parcelable.Creator<RoomHourRankInfo> {
        @Override
        public RoomHourRankInfo createFromParcel(Parcel parcel) {
            // Reads rank, then scoreToUpgrade, then the switch int. Left-to-right argument
            // evaluation keeps this in step with writeToParcel.
            return new RoomHourRankInfo(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0);
        }

        @Override
        public RoomHourRankInfo[] newArray(int size) {
            return new RoomHourRankInfo[size];
        }
    }
}
