/*
 * A name and enum string tag, read from JSON and passable through Android Parcels.
 */
package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotAndLiveSubTag(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("tag_enum")
    val tagEnum: String? = ""

): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(tagEnum)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<HotAndLiveSubTag> {
        /**
         * Reads name and then tagEnum, the same order writeToParcel writes them; reordering either
         * side swaps the two values.
         */
        override fun createFromParcel(parcel: Parcel): HotAndLiveSubTag =
            HotAndLiveSubTag(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<HotAndLiveSubTag?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotAndLiveSubTag> = Creator()
    }
}
