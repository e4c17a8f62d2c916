/*
 * Wraps a single integer, read by Gson from the authorize_status key, into an immutable parcelable
 * value. Equality, hashCode, toString and the parcel form all carry only that one field, so two
 * instances with the same status are interchangeable.
 */
package com.alnera.video.vibe.live.liveroom.data;

import app.format.TaskFailureLogger;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.text.AppHelper;

public final class CaptureConf implements Parcelable {

    public static final int $stable = 0;

    public static final Parcelable.Creator<CaptureConf> CREATOR = new Creator();

    @SerializedName("authorize_status")
    private final int authorizeStatus;

    public CaptureConf() {
        // Gson can build instances through this constructor, so a missing authorize_status key
        // leaves the status at 0.
        this(0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CaptureConf)) {
            return false;
        }
        return this.authorizeStatus == ((CaptureConf) other).authorizeStatus;
    }

    @Override
    public final int hashCode() {
        // The int itself serves as the hash, which keeps it consistent with equals.
        return this.authorizeStatus;
    }

    @Override
    public final String toString() {
        return TaskFailureLogger.appendAndClose(new StringBuilder().append(AppHelper.removeMarkers("Cap(tur)eCo*nf(+aut,hor-ize.Sta/tus0=")), this.authorizeStatus, ')');
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // One int goes out here and one int comes back in through Creator.createFromParcel; the
        // two sides must stay in step.
        dest.writeInt(this.authorizeStatus);
    }

    public CaptureConf(int authorizeStatus) {
        this.authorizeStatus = authorizeStatus;
    }

    public final int getAuthorizeStatus() {
        return this.authorizeStatus;
    }

    public static final class Creator implements Parcelable.Creator<CaptureConf> {
        @Override
        public CaptureConf createFromParcel(Parcel parcel) {
            return new CaptureConf(parcel.readInt());
        }

        @Override
        public CaptureConf[] newArray(int size) {
            return new CaptureConf[size];
        }
    }
}
