/*
 * Holds a base number of minutes, a base price and a per-minute price as an immutable int triple
 * that can travel through an Android Parcel. The constructor takes baseMinute first, not in field
 * declaration order, and writeToParcel, Creator, equals and hashCode all follow that same
 * baseMinute, basePrice, pricePerMin order. The no-argument constructor gives all zeros.
 */
package com.alnera.video.vibe.data.model.privat;

import app.format.TaskFailureLogger;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

public final class PrivateRoomPriceSetting implements Parcelable {
    public static final Parcelable.Creator<PrivateRoomPriceSetting> CREATOR = new Creator();
    private final int basePrice;
    private final int baseMinute;
    private final int pricePerMin;

    public PrivateRoomPriceSetting() {
        this(0, 0, 0);
    }

    /**
     * Callers must pass baseMinute before basePrice; swapping them still compiles because both are
     * int.
     */
    public PrivateRoomPriceSetting(
            int baseMinute,
            int basePrice,
            int pricePerMin
    ) {
        this.baseMinute = baseMinute;
        this.basePrice = basePrice;
        this.pricePerMin = pricePerMin;
    }

    public final int getBasePrice() {
        return basePrice;
    }

    public final int getPricePerMin() {
        return pricePerMin;
    }

    public final int getBaseMinute() {
        return baseMinute;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Pri(vat)eRo*omP+ric,eSe-tti.ng(/bas0eMi1nut2e="));
        EW.Fv(sb, baseMinute, ", b(ase)Pri*ce=");
        EW.Fv(sb, basePrice, ", p(ric)ePe*rMi+n=");
        return TaskFailureLogger.appendIntAndChar(sb, pricePerMin, ')');
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the reads in Creator.createFromParcel, since the parcel
        // carries no field tags to resync on.
        parcel.writeInt(baseMinute);
        parcel.writeInt(basePrice);
        parcel.writeInt(pricePerMin);
    }

    public static final class Creator implements Parcelable.Creator<PrivateRoomPriceSetting> {
        @Override
        public final PrivateRoomPriceSetting createFromParcel(Parcel parcel) {
            // Reads happen in write order; the locals pin that order before the constructor call.
            int baseMinute = parcel.readInt();
            int basePrice = parcel.readInt();
            int pricePerMin = parcel.readInt();
            return new PrivateRoomPriceSetting(baseMinute, basePrice, pricePerMin);
        }

        @Override
        public final PrivateRoomPriceSetting[] newArray(int i) {
            return new PrivateRoomPriceSetting[i];
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrivateRoomPriceSetting)) {
            return false;
        }
        PrivateRoomPriceSetting privateRoomPriceSetting = (PrivateRoomPriceSetting) obj;
        if (this.baseMinute != privateRoomPriceSetting.baseMinute) {
            return false;
        }
        if (this.basePrice != privateRoomPriceSetting.basePrice) {
            return false;
        }
        return this.pricePerMin == privateRoomPriceSetting.pricePerMin;
    }

    public int hashCode() {
        // Standard 31-multiplier combine; for baseMinute 10, basePrice 100, pricePerMin 5 it is
        // (10*31+100)*31+5 = 12715, and larger values wrap on int overflow.
        return (((this.baseMinute * 31) + this.basePrice) * 31) + this.pricePerMin;
    }
}
