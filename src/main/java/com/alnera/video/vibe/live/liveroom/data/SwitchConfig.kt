/*
 * Holds five configuration values that Gson fills by their JSON field names, and carries them
 * between Android components as a Parcelable. Two values stay private behind accessors: partOpen
 * can only be read or turned off, and showObvoRo is exposed only as a check against 1.
 * writeToParcel and the CREATOR companion must agree on the five-field order.
 */
package com.alnera.video.vibe.live.liveroom.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.PartOpenInfo

data class SwitchConfig(
    @SerializedName("show_game")
    val showGame: Int,
    @SerializedName("part_open")
    private var partOpen: Boolean,
    @SerializedName("part_open_detail")
    val partOpenInfo: PartOpenInfo?,
    @SerializedName("show_room_background")
    private var showObvoRo: Int,
    @SerializedName("room_msg_level")
    var roomMsgLevel: Int,
): Parcelable {

    fun isPartOpen() = partOpen

    /**
     * This is the only way to change partOpen after construction, and nothing in this class sets
     * it back to true. partOpenInfo is left as it was.
     */
    fun disablePartOpen() {
        partOpen = false
    }

    /**
     * Only the exact value 1 counts. For example, 0, 2 and -1 all give false.
     */
    fun isShowObvoRo() = showObvoRo == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(showGame)
        parcel.writeInt(if (partOpen) 1 else 0)
        parcel.writeParcelable(partOpenInfo, flags)
        parcel.writeInt(showObvoRo)
        parcel.writeInt(roomMsgLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SwitchConfig> {
        /**
         * Reads fields in the order writeToParcel writes them. The SwitchConfig class loader lets
         * the nested PartOpenInfo be rebuilt, and a null that was written reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): SwitchConfig {
            return SwitchConfig(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readParcelable(SwitchConfig::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<SwitchConfig?> {
            return arrayOfNulls(size)
        }
    }
}
