/*
 * Wraps one int, a per-minute value, as an immutable Parcelable; the whole parcel form is that
 * single int, and equality and hashing depend on it alone.
 */
package com.alnera.video.vibe.data.model.privat;

import app.format.TaskFailureLogger;

import android.os.Parcel;
import android.os.Parcelable;

import app.text.AppHelper;

public final class PrivateRoomSpecieSetting implements Parcelable {
    public static final Parcelable.Creator<PrivateRoomSpecieSetting> CREATOR = new Creator();
    private final int speciePerMin;

    public PrivateRoomSpecieSetting() {
        this(0);
    }

    public final int getSpeciePerMin() {
        return speciePerMin;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Pri(vat)eRo*omS+pec,ieS-ett.ing/(sp0eci1ePe2rMi3n="));
        return TaskFailureLogger.appendIntAndChar(sb, this.speciePerMin, ')');
    }

    public PrivateRoomSpecieSetting(int speciePerMin) {
        this.speciePerMin = speciePerMin;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the one int, which Creator reads back into the single-argument constructor.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.speciePerMin);
    }

    public static final class Creator implements Parcelable.Creator<PrivateRoomSpecieSetting> {
        @Override
        public final PrivateRoomSpecieSetting createFromParcel(Parcel parcel) {
            return new PrivateRoomSpecieSetting(parcel.readInt());
        }

        @Override
        public final PrivateRoomSpecieSetting[] newArray(int i) {
            return new PrivateRoomSpecieSetting[i];
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrivateRoomSpecieSetting)) {
            return false;
        }
        // Two instances are equal exactly when their per-minute values match.
        return this.speciePerMin == ((PrivateRoomSpecieSetting) obj).speciePerMin;
    }

    public int hashCode() {
        // The value itself serves as the hash, so equal objects get equal hashes and distinct
        // values never collide.
        return this.speciePerMin;
    }
}
