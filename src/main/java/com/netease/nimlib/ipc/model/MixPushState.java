/*
 * Value object that carries a push type, a pushed flag and the last device id across processes as
 * a Parcelable, and is also Serializable. The flag is kept as a byte so it can be written with
 * Parcel.writeByte. The parcel constructor reads the fields back in the same order that
 * writeToParcel writes them.
 */
package com.netease.nimlib.ipc.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.EW;

import app.jsbridge.commands.BridgeLogHelper;
import app.text.AppHelper;

import java.io.Serializable;

public class MixPushState implements Parcelable, Serializable {
    /**
     * Android uses this creator to rebuild instances from a Parcel through the parcel constructor.
     */
    public static final Parcelable.Creator<MixPushState> CREATOR = new Parcelable.Creator<MixPushState>() {
        @Override
        public MixPushState createFromParcel(Parcel parcel) {
            return new MixPushState(parcel);
        }

        @Override
        public MixPushState[] newArray(int size) {
            return new MixPushState[size];
        }
    };
    private int pushType;
    private byte pushed;
    private String lastDeviceId;

    public MixPushState(int i, boolean z, String str) {

        this.pushType = i;
        // true is stored as 1 and false as 0.
        this.pushed = (byte) (z ? 1 : 0);
        this.lastDeviceId = str;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Mix(Pus)hSt*ate+{pu,shT-ype.="));
        EW.Fv(builder, this.pushType, ", h(asP)ush*ed=");
        EW.Fv(builder, this.pushed, ", l(ast)Dev*ice+Id=,'");
        return BridgeLogHelper.concatPair(builder, this.lastDeviceId, "'}");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order of int, byte and string must match the reads in MixPushState(Parcel);
     * changing one side alone shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.pushType);
        parcel.writeByte(this.pushed);
        parcel.writeString(this.lastDeviceId);
    }

    public MixPushState(Parcel parcel) {
        this.pushType = parcel.readInt();
        this.pushed = parcel.readByte();
        this.lastDeviceId = parcel.readString();
    }

    public int getPushType() {
        return this.pushType;
    }

    /**
     * Only the byte value 1 counts as pushed, so any other byte read from a parcel gives false.
     */
    public boolean isPushed() {
        return this.pushed == (byte) 1;
    }

    public String getLastDeviceId() {
        return this.lastDeviceId;
    }
}
