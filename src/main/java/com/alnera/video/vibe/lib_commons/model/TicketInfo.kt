package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson-mapped paid-room ticket: what a ticket costs in coins and what the anchor earns in beans.
 * LiveRoomInfo carries it in its parcel, as coins then beans.
 */
data class TicketInfo(
    @SerializedName("ticket_coins")
    val ticketCoins: Int = 0,
    @SerializedName("ticket_beans")
    val ticketBeans: Int = 0
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ticketCoins)
        dest.writeInt(ticketBeans)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketInfo> = object : Parcelable.Creator<TicketInfo> {
            override fun createFromParcel(source: Parcel): TicketInfo = TicketInfo(source.readInt(), source.readInt())

            override fun newArray(size: Int): Array<TicketInfo?> = arrayOfNulls(size)
        }
    }
}
