/*
 * Describes one gift (its id, name, icon, type, displayed coin value and amount) and lets it
 * travel in an Android Parcel. writeToParcel writes the six fields in declaration order, and the
 * Parcel constructor reads them back by position in that same order, so the two must change
 * together. The three strings are nullable and pass through the parcel as null.
 */
package com.alnera.video.vibe.data.model.gift

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.EW
import app.numbers.NumberAppender
import app.socket.MessageLogFilter
import app.text.AppHelper

data class Gift(
    val giftId: Long = 0L,
    val giftName: String? = null,
    val giftIcon: String? = null,
    val giftType: String? = null,
    val giftDisplayCoins: Long = 0L,
    val amount: Long = 0L
):Parcelable{

    /**
     * Arguments are positional, so each read must line up with its matching parameter and with the
     * write order below.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(giftId)
        dest.writeString(giftName)
        dest.writeString(giftIcon)
        dest.writeString(giftType)
        dest.writeLong(giftDisplayCoins)
        dest.writeLong(amount)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Gift> {
            override fun createFromParcel(source: Parcel): Gift = Gift(source)
            override fun newArray(size: Int): Array<Gift?> = arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Gift) return false
        if (giftId != other.giftId) return false
        if (giftName != other.giftName) return false
        if (giftIcon != other.giftIcon) return false
        if (giftType != other.giftType) return false
        if (giftDisplayCoins != other.giftDisplayCoins) return false
        if (amount != other.amount) return false
        return true
    }

    override fun hashCode(): Int {
        // Every field feeds a 31-based rolling hash, and a null string contributes 0. For giftId =
        // 1, all strings null and both Long counts 0, the steps go 1, 31, 961, 29791, 923521,
        // 28629151.
        var result = giftId.hashCode()
        result = 31 * result + (giftName?.hashCode() ?: 0)
        result = 31 * result + (giftIcon?.hashCode() ?: 0)
        result = 31 * result + (giftType?.hashCode() ?: 0)
        result = 31 * result + giftDisplayCoins.hashCode()
        result = 31 * result + amount.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Gif(t(g)ift*Id="))
        EW.zo(builder, giftId, ", g(ift)Nam*e=")
        MessageLogFilter.append(builder, giftName, ", g(ift)Ico*n=")
        MessageLogFilter.append(builder, giftIcon, ", g(ift)Typ*e=")
        MessageLogFilter.append(builder, giftType, ", g(ift)Dis*pla+yCo,ins-=")
        EW.zo(builder, giftDisplayCoins, ", a(mou)nt=")
        return NumberAppender.close(builder, amount, ')')
    }
}
