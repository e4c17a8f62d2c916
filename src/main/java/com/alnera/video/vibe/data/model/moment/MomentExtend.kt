/*
 * Bundles the optional user, extra data and package item attached to a moment and carries them
 * across Android Parcels. Each of the three fields is written behind an int marker (0 null, 1
 * present) and read back in the same order by CREATOR. equals and hashCode are written out by hand
 * over all three fields, so two instances with equal parts compare equal even though this is not a
 * data class.
 */
package com.alnera.video.vibe.data.model.moment

import android.os.Parcel
import android.os.Parcelable

import com.alnera.video.vibe.data.model.user.PackageItem
import com.alnera.video.vibe.data.model.user.UserInfo

import app.text.AppHelper

class MomentExtend(
    val userInfo: UserInfo?,
    val extendData: MomentExtendData?,
    val packageItem: PackageItem?
) : Parcelable {

    /**
     * An instance made here writes three 0 markers and reads back as another all-null instance
     * that equals it.
     */
    constructor() : this(null, null, null)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentExtend> = object : Parcelable.Creator<MomentExtend> {

            override fun createFromParcel(parcel: Parcel): MomentExtend {
                return MomentExtend(
                    if (parcel.readInt() == 0) null 
                    else UserInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null 
                    else MomentExtendData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null 
                    else PackageItem.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MomentExtend?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This compares values rather than identity, delegating to each nested type's own equals; it
     * must stay consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MomentExtend) return false

        if (userInfo != other.userInfo) return false
        if (extendData != other.extendData) return false
        return packageItem == other.packageItem
    }

    /**
     * This uses the 31-multiplier pattern with 0 for null; an all-null instance hashes to 0, since
     * 31*0+0 stays 0.
     */
    override fun hashCode(): Int {
        var result = userInfo?.hashCode() ?: 0
        result = 31 * result + (extendData?.hashCode() ?: 0)
        result = 31 * result + (packageItem?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return AppHelper.decode("Mom(ent)Ext*end+(us,erI-nfo.=") + userInfo + AppHelper.decode(", e(xte)ndD*ata+=") +
            extendData + AppHelper.decode(", p(ack)age*Ite+m=") + packageItem + ")"
    }

    /**
     * The order userInfo, extendData, packageItem must match the argument order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (userInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userInfo.writeToParcel(parcel, flags)
        }
        if (extendData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extendData.writeToParcel(parcel, flags)
        }
        if (packageItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            packageItem.writeToParcel(parcel, flags)
        }
    }
}
