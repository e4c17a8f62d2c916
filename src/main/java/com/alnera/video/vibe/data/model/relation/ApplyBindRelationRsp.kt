/*
 * Carries the request token and expiry time returned when a bind relation is requested. It writes
 * both values to an Android Parcel and reads them back so the pair can pass between components.
 */
package com.alnera.video.vibe.data.model.relation

import android.os.Parcel
import android.os.Parcelable

/**
 * 申请绑定relation 返回值
 */
data class ApplyBindRelationRsp(val requestToken: String, val expireAt: Long) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. The !! throws if the string
     * slot held null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestToken)
        parcel.writeLong(expireAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApplyBindRelationRsp> {
        override fun createFromParcel(parcel: Parcel): ApplyBindRelationRsp {
            return ApplyBindRelationRsp(parcel)
        }

        override fun newArray(size: Int): Array<ApplyBindRelationRsp?> {
            return arrayOfNulls(size)
        }
    }
}
