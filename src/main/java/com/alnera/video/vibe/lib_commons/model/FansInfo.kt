/*
 * Holds a fan member level and icon, read from JSON by the serialized names and passed between
 * Android components as a Parcelable. writeToParcel and createFromParcel must handle the fields in
 * the same order.
 */
package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class FansInfo(
    @SerializedName("member_level")
    var memberLevel: Int = -1,
    @SerializedName("member_icon")
    var memberIcon: String? = AppHelper.removeMarkers(""),
) : Parcelable {

    override fun toString() = buildString {
        append(AppHelper.removeMarkers("Fan(sIn)fo(*mem+ber,Lev-el="))
        append(memberLevel)
        append(AppHelper.removeMarkers(", m(emb)erI*con+="))
        append(memberIcon)
        append(')')
    }

    /**
     * Writes the level first and the icon second. createFromParcel reads them back in exactly this
     * order, so adding a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(memberLevel)
        parcel.writeString(memberIcon)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FansInfo> {
        override fun createFromParcel(parcel: Parcel): FansInfo {
            return FansInfo(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FansInfo?> = arrayOfNulls(size)
    }
}
