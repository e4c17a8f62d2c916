/*
 * Holds one account profile from an outside login as plain strings and moves it between Android
 * components as a Parcelable. writeToParcel writes the six strings in a fixed order, the Parcel
 * constructor reads them back in that same order, and CREATOR is the entry Android uses to rebuild
 * instances. The no-argument constructor plus setters builds an instance by hand.
 */
package com.alnera.ext.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdInfo implements Parcelable {
    /**
     * Raw Creator type, so createFromParcel returns Object and newArray returns a ThirdInfo array
     * without generic checks.
     */
    public static final Parcelable.Creator<ThirdInfo> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new ThirdInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new ThirdInfo[i];
        }
    };
    private String email;

    private String id;
    private String info_json;
    private String loginType;

    private String name;
    private String profile;


    public ThirdInfo() {
    }

    /**
     * Parcels are read by position, so this order must match writeToParcel exactly; a new field
     * has to be appended at the same place in both.
     */
    public ThirdInfo(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
        email = parcel.readString();
        profile = parcel.readString();
        loginType = parcel.readString();
        info_json = parcel.readString();
    }

    @Override
    public final int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public final String getInfoJson() {
        return info_json;
    }

    public final String getLoginType() {
        return loginType;
    }


    public final String getId() {
        return id;
    }

    public final String getEmail() {
        return email;
    }

    public final String getName() {
        return name;
    }

    public final String getProfile() {
        return profile;
    }

    public final void setEmail(String str) {
        email = str;
    }

    public final void setId(String str) {
        id = str;
    }

    public final void setInfoJson(String str) {
        info_json = str;
    }

    public final void setLoginType(String str) {
        loginType = str;
    }

    public final void setName(String str) {
        name = str;
    }

    public final void setProfile(String str) {
        profile = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Any field may be null; writeString and readString carry null through unchanged.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(email);
        parcel.writeString(profile);
        parcel.writeString(loginType);
        parcel.writeString(info_json);
    }

}
