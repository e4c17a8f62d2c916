/*
 * Holds one record of a network change: the connected flag, network type, optional signal strength
 * and two nullable capability flags, with getters, a text form and Parcel support. The Parcel
 * format writes a presence byte before each nullable field. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.netease.nimlib.network.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.EW;
import app.text.AppHelper;

import app.format.BooleanAppender;

import com.netease.nimlib.network.model.NetworkType;

import java.io.Serializable;

public class NetworkChangeInfo implements Parcelable,Serializable {
    private final boolean connected;
    private final NetworkType networkStatus;
    private final Integer signalStrength;
    /**
     * Null means the value is unknown; the Parcel form keeps that third state apart from true and
     * false.
     */
    private Boolean validated = null; 
    private Boolean internet = null; 

    /**
     * Every field is taken as given, with no null checks; connected is the only primitive field.
     */
    public NetworkChangeInfo(boolean connected, NetworkType networkStatus, Integer signalStrength, Boolean validated, Boolean internet) {
        this.connected = connected;
        this.networkStatus = networkStatus;
        this.signalStrength = signalStrength;
        this.validated = validated;
        this.internet = internet;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(AppHelper.removeMarkers("Net(wor)kCh*ang+eIn,fo{"));
        sb.append(AppHelper.removeMarkers("isC(onn)ect*ed="));
        BooleanAppender.append(sb, connected, ", n(etw)ork*Sta+tus,=");
        sb.append(networkStatus);
        sb.append(AppHelper.removeMarkers(", s(ign)alS*tre+ngt,h="));
        EW.Fv(sb, signalStrength, ", n(etC)apa*bil+ity,Val-ida.ted/=");
        EW.Fv(sb, validated, ", n(etC)apa*bil+ity,Int-ern.et=");
        return sb.append(internet).append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is connected, status, signal strength, validated, internet.
        dest.writeByte((byte) (this.connected ? 1 : 0));
        if (this.networkStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // The type is stored by its numeric value and rebuilt with NetworkType.fromValue on
            // reading.
            dest.writeInt(this.networkStatus.getValue());
        }
        // A presence byte of 0 marks null; a 1 is followed by the int itself.
        if (this.signalStrength == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.signalStrength);
        }
        // Nullable booleans: 0 = null, 1 = true, 2 = false
        if (this.validated == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) (this.validated ? 1 : 2));
        }
        if (this.internet == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) (this.internet ? 1 : 2));
        }
    }

    public NetworkChangeInfo(Parcel in) {
        // Any non-zero byte reads as true.
        this.connected = in.readByte() != 0;
        byte networkStatusNull = in.readByte();
        // The flag byte must be consumed even for null, or every later read would shift.
        if (networkStatusNull == 0) {
            this.networkStatus = null;
        } else {
            this.networkStatus = NetworkType.fromValue(in.readInt());
        }
        byte signalStrengthNull = in.readByte();
        if (signalStrengthNull == 0) {
            this.signalStrength = null;
        } else {
            this.signalStrength = in.readInt();
        }
        byte validatedNull = in.readByte();
        // Example: a stored 2 is non-zero and not 1, so it reads back as false, while a 0 reads
        // back as null.
        this.validated = validatedNull == 0 ? null : validatedNull == 1;
        byte internetNull = in.readByte();
        this.internet = internetNull == 0 ? null : internetNull == 1;
    }

    public static final Creator<NetworkChangeInfo> CREATOR = new Creator<NetworkChangeInfo>() {
        @Override
        public NetworkChangeInfo createFromParcel(Parcel source) {
            return new NetworkChangeInfo(source);
        }

        @Override
        public NetworkChangeInfo[] newArray(int size) {
            return new NetworkChangeInfo[size];
        }
    };

    public boolean isConnected() {
        return connected;
    }

    public NetworkType getNetworkStatus() {
        return networkStatus;
    }

    public Integer getSignalStrength() {
        return signalStrength;
    }

    public Boolean getValidated() {
        return validated;
    }

    public Boolean getInternet() {
        return internet;
    }
}
