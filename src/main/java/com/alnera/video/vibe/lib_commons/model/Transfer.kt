/*
 * Holds caller, anchor and agent IDs plus agent name and avatar, mapped from camelCase JSON keys
 * and parceled field by field. callerId is the only var, so it can be reassigned after creation.
 */
package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Transfer(
    @SerializedName("callerId")
    var callerId: String?,
    @SerializedName("anchorId")
    val anchorId: String?,
    @SerializedName("agentId")
    val agentId: String?,
    @SerializedName("agentName")
    val agentName: String?,
    @SerializedName("agentAvatar")
    val agentAvatar: String?
) : Parcelable {
    /**
     * An agent counts as present unless agentId is null, empty or "0". For example, "0" gives
     * false and "17" gives true, while a blank " " still gives true.
     */
    fun isAgentExist() = !agentId.isNullOrEmpty() && agentId != "0"
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads five strings in exactly this order, so reordering either side
        // silently swaps fields.
        parcel.writeString(callerId)
        parcel.writeString(anchorId)
        parcel.writeString(agentId)
        parcel.writeString(agentName)
        parcel.writeString(agentAvatar)
    }
    class Creator : Parcelable.Creator<Transfer> {
        override fun createFromParcel(parcel: Parcel): Transfer {
            return Transfer(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Transfer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Transfer> = Creator()
    }

}
