/*
 * Describes how a user takes the mic in a room, either way 1 (TAKE_MIC_WAY_FREE) or way 2
 * (TAKE_MIC_WAY_APPLY). It is a Gson-mapped, parcelable, data-binding observable value. Equality,
 * hashing, parcelling and the label helpers all depend only on takeMicWay. The isSelect flag is
 * read from JSON but neither compared nor parcelled, so a copy made through a Parcel starts
 * unselected.
 */
package com.alnera.video.vibe.live.data;

import app.format.TaskFailureLogger;

import app.audio2.ResourceUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

public final class TakeMic extends androidx.databinding.BaseObservable implements Parcelable {
    public static final Companion Companion = new Companion();

    public static final int $stable = 8;
    public static final int TAKE_MIC_WAY_APPLY = 2;
    public static final int TAKE_MIC_WAY_FREE = 1;

    public static final Parcelable.Creator<TakeMic> CREATOR = new Creator();

    @SerializedName("selected")
    private boolean isSelect;

    @SerializedName("take_mic_way")
    private final int takeMicWay;

    public TakeMic() {
        this(0);
    }

    public final int getTakeMicWay() {
        return this.takeMicWay;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TakeMic)) {
            return false;
        }
        // Two instances with the same way are equal even if their isSelect values differ.
        return this.takeMicWay == ((TakeMic) other).takeMicWay;
    }

    public final String getWayLabel() {
        int way = this.takeMicWay;
        // A nested ternary picks the result: 1 gives string resource fgf, 2 gives fgp, and any
        // other way, for example 3, gives the removeMarkers result of an empty literal.
        return way != 1 ? way != 2 ? AppHelper.removeMarkers("") : ResourceUtils.getString(R.string.fgp) : ResourceUtils.getString(R.string.fgf);
    }

    public final String getWayName() {
        int way = this.takeMicWay;
        // Uses the same three-way split as getWayLabel, but returns fixed identifier strings
        // instead of localized resources.
        return way != 1 ? way != 2 ? AppHelper.removeMarkers("") : AppHelper.removeMarkers("app(ly") : AppHelper.removeMarkers("fre(e");
    }

    @Override
    public final int hashCode() {
        // Returning the way itself keeps hashCode consistent with equals, which also looks only at
        // takeMicWay.
        return this.takeMicWay;
    }

    public final boolean isApply() {
        // Uses the literal 2, the same value as TAKE_MIC_WAY_APPLY.
        return this.takeMicWay == 2;
    }

    public final boolean getIsSelect() {
        return this.isSelect;
    }

    @Override
    public final String toString() {
        return TaskFailureLogger.appendAndClose(new StringBuilder().append(AppHelper.removeMarkers("Tak(eMi)c(t*ake+Mic,Way-=")), this.takeMicWay, ')');
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only takeMicWay is written, and the Creator reads back that single int.
        dest.writeInt(this.takeMicWay);
    }

    public TakeMic(int takeMicWay) {
        this.takeMicWay = takeMicWay;
    }

    public static final class Companion {
    }

    public static final class Creator implements Parcelable.Creator<TakeMic> {
        @Override
        public TakeMic createFromParcel(Parcel parcel) {
            return new TakeMic(parcel.readInt());
        }

        @Override
        public TakeMic[] newArray(int size) {
            return new TakeMic[size];
        }
    }
}
