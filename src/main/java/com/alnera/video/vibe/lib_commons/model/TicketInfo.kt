package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson-mapped paid-room ticket: what a ticket costs in coins and what the anchor earns in beans,
 * the free watching time in seconds, whether the ticket is set automatically (rather than by the
 * anchor) and whether the room is a paid one (TicketController reads the last three). The
 * constructor takes the order the ticket-list preview (TicketComposableSingletons) passes: two
 * Ints, the auto flag, free seconds, coins, beans and a String; the paid flag comes last, with a
 * default, as the preview leaves it out. LiveRoomFragment sends ticketId as live/start's ticket_id;
 * no reader reads ticketType or ticketName. The preview leaves the three 0, 0 and empty.
 * LiveRoomInfo carries it in its parcel, in this field order.
 */
data class TicketInfo(
    @SerializedName("ticket_id")
    val ticketId: Int = 0,
    @SerializedName("ticket_type")
    val ticketType: Int = 0,
    @SerializedName("is_auto")
    val isAuto: Boolean = false,
    @SerializedName("free_sec")
    val freeSec: Int = 0,
    @SerializedName("ticket_coins")
    val ticketCoins: Int = 0,
    @SerializedName("ticket_beans")
    val ticketBeans: Int = 0,
    @SerializedName("ticket_name")
    val ticketName: String = "",
    @SerializedName("is_paid")
    val isPaid: Boolean = false
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ticketId)
        dest.writeInt(ticketType)
        dest.writeInt(if (isAuto) 1 else 0)
        dest.writeInt(freeSec)
        dest.writeInt(ticketCoins)
        dest.writeInt(ticketBeans)
        dest.writeString(ticketName)
        dest.writeInt(if (isPaid) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketInfo> = object : Parcelable.Creator<TicketInfo> {
            override fun createFromParcel(source: Parcel): TicketInfo = TicketInfo(
                source.readInt(), source.readInt(), source.readInt() != 0, source.readInt(), source.readInt(),
                source.readInt(), source.readString() ?: "", source.readInt() != 0
            )

            override fun newArray(size: Int): Array<TicketInfo?> = arrayOfNulls(size)
        }
    }
}
