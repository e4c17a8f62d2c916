/*
 * Describes a gift sent on the mic, with its coin value, count and animation file, read by Gson
 * from JSON and passed between components as a Parcelable. The class is a data class but overrides
 * equals, hashCode and toString by hand. equals and hashCode compare the same eight fields, so
 * equal gifts hash alike. writeToParcel and ParcelCreator use one fixed order that differs from
 * the constructor's, and both must change together.
 */
package com.alnera.video.vibe.live.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.text.AppHelper

/**
 * 麦上送礼的礼物信息
 * @param giftId：礼物Id
 * @param giftName：礼物名称
 * @param giftIcon：礼物图片
 * @param giftDisplayCoins：礼物价值
 * @param amount：礼物数量
 * @param animationFileUrl：礼物动画展示url
 * @param animationDurationSec：礼物动画播放时间
 * @param animationFileType：动画类型
 */
data class MicGift(
    @SerializedName("display_coins")
    val giftDisplayCoins: Int,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("animation_duration_sec")
    var animationDurationSec: Int,
    @SerializedName("gift_id")
    val giftId: String,
    @SerializedName("gift_name")
    val giftName: String,
    @SerializedName("gift_icon")
    val giftIcon: String,
    @SerializedName("animation_file_type")
    var animationFileType: String,
    @SerializedName("animation_file_url")
    var animationFileUrl: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicGift> = ParcelCreator()
    }

    /**
     * No-argument form with zero numbers and strings supplied by AppHelper, so Gson can build an
     * instance before it fills the fields.
     */
    constructor() : this(
        0,
        0,
        0,
        AppHelper.even(""),
        AppHelper.even(""),
        AppHelper.even(""),
        AppHelper.even(""),
        AppHelper.even("")
    )

    /**
     * Folds in each field with the usual multiply-by-31 step: if the hash so far is 2 and
     * giftDisplayCoins is 10, the next value is 31 * 2 + 10 = 72. The three var fields take part,
     * so changing them on an instance held in a hash-based set or map leaves it filed under its
     * old hash.
     */
    override fun hashCode(): Int {
        var result = giftId.hashCode()
        result = 31 * result + giftName.hashCode()
        result = 31 * result + giftIcon.hashCode()
        result = 31 * result + giftDisplayCoins
        result = 31 * result + amount
        result = 31 * result + animationDurationSec
        result = 31 * result + animationFileType.hashCode()
        result = 31 * result + animationFileUrl.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.even("Mic(Gif)t(g*ift+Id="))
        builder.append(giftId).append(", g(ift)Nam*e=")
        builder.append(giftName).append(", g(ift)Ico*n=")
        builder.append(giftIcon).append(", g(ift)Dis*pla+yCo,ins-=")
        builder.append(giftDisplayCoins).append(", a(mou)nt=")
        builder.append(amount).append(", a(nim)ati*onD+ura,tio-nSe.c=")
        builder.append(animationDurationSec).append(", a(nim)ati*onF+ile,Typ-e=")
        builder.append(animationFileType).append(", a(nim)ati*onF+ile,Url-=")
        return builder.append(animationFileUrl).append(')').toString()
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicGift) return false
        if (giftId != other.giftId) return false
        if (giftName != other.giftName) return false
        if (giftIcon != other.giftIcon) return false
        if (giftDisplayCoins != other.giftDisplayCoins) return false
        if (amount != other.amount) return false
        if (animationDurationSec != other.animationDurationSec) return false
        if (animationFileType != other.animationFileType) return false
        if (animationFileUrl != other.animationFileUrl) return false
        return true
    }

    /**
     * Strings go first, then the three Ints, then the two animation strings; createFromParcel must
     * read in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(giftId)
        parcel.writeString(giftName)
        parcel.writeString(giftIcon)
        parcel.writeInt(giftDisplayCoins)
        parcel.writeInt(amount)
        parcel.writeInt(animationDurationSec)
        parcel.writeString(animationFileType)
        parcel.writeString(animationFileUrl)
    }

    class ParcelCreator : Parcelable.Creator<MicGift> {
        override fun createFromParcel(parcel: Parcel): MicGift {
            // Each !! asserts that the string is present. writeToParcel writes only non-null
            // properties, so a parcel it produced never yields null here, while a null from any
            // other writer throws NullPointerException.
            val giftId = parcel.readString()!!
            val giftName = parcel.readString()!!
            val giftIcon = parcel.readString()!!
            val giftDisplayCoins = parcel.readInt()
            val amount = parcel.readInt()
            val animationDurationSec = parcel.readInt()
            val animationFileType = parcel.readString()!!
            val animationFileUrl = parcel.readString()!!
            // Arguments are put back into the constructor's order, with coins first and giftId
            // fourth.
            return MicGift(
                giftDisplayCoins,
                amount,
                animationDurationSec,
                giftId,
                giftName,
                giftIcon,
                animationFileType,
                animationFileUrl
            )
        }

        override fun newArray(size: Int): Array<MicGift?> {
            return arrayOfNulls(size)
        }
    }
}
