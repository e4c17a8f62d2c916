/*
 * Parcels a text's plain and rich forms, both nullable, plus a version number, writing and reading
 * them in the order plain, rich, version.
 */
package com.alnera.video.vibe.data.model.moment

import android.os.Parcel
import android.os.Parcelable

data class RichText(
    val plain:   String? = null,
    val rich:    String? = null,
    val version: Long    = 0L
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(plain)
        dest.writeString(rich)
        dest.writeLong(version)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<RichText> {
            // Strings are passed on as they are read, so a null written for plain or rich comes
            // back as null, not as an empty string.
            override fun createFromParcel(parcel: Parcel) = RichText(
                parcel.readString(),
                parcel.readString(),
                parcel.readLong()
            )
            override fun newArray(size: Int): Array<RichText?> = arrayOfNulls(size)
        }
    }
}
