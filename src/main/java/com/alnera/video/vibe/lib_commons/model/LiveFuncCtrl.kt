package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped switches for the features a party room shows (the func_ctrl block of PartOpenInfo).
 * Every parameter has a default, so flags missing from the JSON keep them; wishGift is on unless
 * the server turns it off, as PartFeatures assumes when the block is absent.
 */
data class LiveFuncCtrl(
    @SerializedName("game") val game: Boolean = false,
    @SerializedName("super_win") val superWin: Boolean = false,
    @SerializedName("banner") val banner: Boolean = false,
    @SerializedName("game_banner") val gameBanner: Boolean = false,
    @SerializedName("gift_box") val giftBox: Boolean = false,
    @SerializedName("wish_gift") val wishGift: Boolean = true,
    @SerializedName("coin_rank") val coinRank: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Written in the order CREATOR reads.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (game) 1 else 0)
        dest.writeInt(if (superWin) 1 else 0)
        dest.writeInt(if (banner) 1 else 0)
        dest.writeInt(if (gameBanner) 1 else 0)
        dest.writeInt(if (giftBox) 1 else 0)
        dest.writeInt(if (wishGift) 1 else 0)
        dest.writeInt(if (coinRank) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveFuncCtrl> = object : Parcelable.Creator<LiveFuncCtrl> {
            override fun createFromParcel(parcel: Parcel): LiveFuncCtrl = LiveFuncCtrl(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<LiveFuncCtrl?> = arrayOfNulls(size)
        }
    }
}
