/*
 * Holds two optional SyviNexData values and carries them through an Android Parcel. In the parcel,
 * each field is preceded by an int flag: 0 when the field is null, 1 when its own parcel data
 * follows. The creator reads the flags and data in the same order that writeToParcel writes them.
 * Equality and hashing depend only on the two fields.
 */
package com.alnera.video.vibe.data.model.user

import android.os.Parcel
import android.os.Parcelable
import app.text.AppHelper

class PackageItem(
    val avatarFrame: SyviNexData? = null,
    val chatFrame: SyviNexData? = null
) : Parcelable {

    /**
     * Reads the avatarFrame flag and data first, then the chatFrame flag and data, matching
     * writeToParcel; reading them in another order would mix up the fields.
     */
    class PackageItemCreator : Parcelable.Creator<PackageItem> {
        override fun createFromParcel(parcel: Parcel): PackageItem =
            PackageItem(
                if (parcel.readInt() == 0) null else SyviNexData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SyviNexData.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<PackageItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * A null field writes only the 0 flag and no data, so a reader must check the flag before it
     * reads any SyviNexData.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (avatarFrame == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            avatarFrame.writeToParcel(dest, flags)
        }

        if (chatFrame == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            chatFrame.writeToParcel(dest, flags)
        }
    }

    override fun toString(): String =
        AppHelper.decode("Pac(kag)eIt*em(+ava,tar-Fra.me=") + avatarFrame +
            AppHelper.decode(", c(hat)Fra*me=") + chatFrame + ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PackageItem) return false

        if (avatarFrame != other.avatarFrame) return false
        if (chatFrame != other.chatFrame) return false

        return true
    }

    /**
     * Uses 0 for a null field and mixes the two hashes with 31, so two items that are equal under
     * equals get the same hash.
     */
    override fun hashCode(): Int {
        var result = avatarFrame?.hashCode() ?: 0
        result = 31 * result + (chatFrame?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageItem> = PackageItemCreator()
    }
}
