/*
 * Holds six level, rate and link values that Gson fills by their JSON field names, and carries
 * them between Android components as a Parcelable. The public constructor only reorders its
 * arguments into the private primary one. writeToParcel and the nested creator must keep the same
 * six-field order, because a parcel holds no field names.
 */
package com.alnera.video.vibe.live.liveroom.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// The primary constructor's parameter order sets the order used by equals, hashCode and toString.
data class ExtraGiftSpecieInfo private constructor(
    @SerializedName("current_level")
    private val currentLevel: Int,
    @SerializedName("current_specie_rate")
    val currentSpecieRate: Float,

    @SerializedName("specie_to_upgrade")
    val specieToUpgrade: Int,
    @SerializedName("is_top_level")
    val isTopLevel: Boolean,

    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("top_specie_rate")
    val topSpecieRate: Float
): Parcelable {

    /**
     * Takes the same six values in a different order and passes them to the private primary
     * constructor, so code outside the class builds instances only through this signature.
     */
    constructor(
        currentSpecieRate: Float,
        topSpecieRate: Float,
        isTopLevel: Boolean,
        currentLevel: Int,
        specieToUpgrade: Int,
        deeplink: String?
    ) : this(currentLevel, currentSpecieRate, specieToUpgrade, isTopLevel, deeplink, topSpecieRate)

    class ExtraGiftSpecieInfoCreator : Parcelable.Creator<ExtraGiftSpecieInfo> {
        override fun createFromParcel(parcel: Parcel): ExtraGiftSpecieInfo {
            // Reads fields in exactly the order writeToParcel writes them. The boolean comes back
            // from the int written as 1 or 0, so any nonzero int reads as true.
            return ExtraGiftSpecieInfo(
                parcel.readInt(),
                parcel.readFloat(),

                parcel.readInt(),
                parcel.readInt() != 0,

                parcel.readString(),
                parcel.readFloat()
                )
        }

        override fun newArray(size: Int): Array<ExtraGiftSpecieInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to the order, types or count of writes here must be matched in createFromParcel,
     * or every later field reads the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currentLevel)
        parcel.writeFloat(currentSpecieRate)
        parcel.writeInt(specieToUpgrade)
        parcel.writeInt(if (isTopLevel) 1 else 0)
        parcel.writeString(deeplink)
        parcel.writeFloat(topSpecieRate)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which the Android Parcelable framework
         * looks up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraGiftSpecieInfo> = ExtraGiftSpecieInfoCreator()
    }
}
