/*
 * Describes a campaign reward that Gson decodes and that Android passes between components as a
 * Parcelable. Its getDisplayLabel method turns the amount or the day count into a short label.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.R
import kotlin.jvm.internal.EY_2
import app.audio2.ResourceUtils

data class CampaignReward(
    @SerializedName("img")
    val img: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("amount")
    private val amount: Int,

    @SerializedName("effective_day")
    private val effectiveDay: Int
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, so the two orders must stay
     * matched; a null string makes !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    // Shows the reward amount if present, otherwise the effective duration in days
    fun getDisplayLabel(): String {
        // Amount 3 with 7 days gives the × sign plus EY_2.bg2(3); amount 0 with 7 days formats
        // R.string.vkc with 7; if neither value is positive, the label is empty.
        return when {
            amount > 0 -> "\u00d7" + EY_2.bg2(amount)
            effectiveDay > 0 -> ResourceUtils.getFormattedString(R.string.vkc, effectiveDay)
            else -> ""
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(img)
        parcel.writeString(description)
        parcel.writeInt(amount)
        parcel.writeInt(effectiveDay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CampaignReward> {
            override fun createFromParcel(parcel: Parcel): CampaignReward {
                return CampaignReward(parcel)
            }

            override fun newArray(size: Int): Array<CampaignReward?> {
                return arrayOfNulls(size)
            }
        }
    }
}
