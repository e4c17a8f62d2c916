/*
 * Holds one recipient entry of a batch gift, filled by Gson from the annotated keys and passed
 * between Android components as a Parcelable. writeToParcel writes six constructor fields in a
 * fixed order, and the nested Creator reads them back in that same order to rebuild the object.
 * The CREATOR companion field connects the two for the platform.
 */
package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BatchGiftDetails(
    //用户id
    @SerializedName("to_uid")
    var toUid: String? = null,
    //用户昵称
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("specie")
    val specie: Int = 0,
    @SerializedName("specie_type")
    val specieType: Int = 0,
    @SerializedName("record_id")
    var recordId: String? = null,
    @SerializedName("extra_specie")
    var extraSpecie: Int = 0
) : Parcelable {

    // Not part of the parcel, equals, hashCode or toString
    @SerializedName("interactive_infos")
    var giftExt: List<GiftExt>? = null
    override fun describeContents() = 0

    /**
     * The write order must match the read order in Creator.createFromParcel, because Parcel values
     * are read by position and not by name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(toUid)
        dest.writeString(nickname)
        dest.writeInt(specie)
        dest.writeInt(specieType)
        dest.writeString(recordId)
        dest.writeInt(extraSpecie)
    }

    class Creator : Parcelable.Creator<BatchGiftDetails> {
        override fun createFromParcel(parcel: Parcel): BatchGiftDetails {
            // Arguments are read positionally, in the order toUid, nickname, specie, specieType,
            // recordId, extraSpecie, so changing either side alone shifts every later value.
            return BatchGiftDetails(
                parcel.readString(), parcel.readString(),
                parcel.readInt(), parcel.readInt(),
                parcel.readString(), parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BatchGiftDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatchGiftDetails> = Creator()
    }
}
