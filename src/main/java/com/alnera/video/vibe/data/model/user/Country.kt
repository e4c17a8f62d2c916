/*
 * Describes a country by image, abbreviation, name and numeric code. It moves these through an
 * Android Parcel as three strings followed by an int.
 */
package com.alnera.video.vibe.data.model.user

import android.os.Parcel
import android.os.Parcelable

data class Country(
    val image: String = "",
    private val abbreviation: String = "",
    val name: String = "",
    val code: Int = 0
) :
    Parcelable {
    /**
     * The field order must match writeToParcel. The !! would throw on a null string, but
     * writeToParcel only writes these non-null fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(abbreviation)
        parcel.writeString(name)
        parcel.writeInt(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(parcel)
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
}
