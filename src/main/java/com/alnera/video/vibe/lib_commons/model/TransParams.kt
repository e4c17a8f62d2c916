/*
 * Carries a tag, game ID and mode type between Android components as a hand-written Parcelable,
 * and Gson can also build it from JSON. Because every parameter has a default, absent values
 * become empty strings.
 */
package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TransParams(
    @SerializedName("tag") val tag: String? = "",
    @SerializedName("game_id") val gameId: String? = "",
    @SerializedName("mode_type") val modeType: String? = ""
) : Parcelable {
    // 优先使用非空白的 Game ID，否则返回 tag
    val tagName: String?
        get() = if (!gameId.isNullOrBlank()) gameId else tag

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is tag, gameId, modeType. createFromParcel reads by position, so both
        // sides must change together.
        dest.writeString(tag)
        dest.writeString(gameId)
        dest.writeString(modeType)
    }
    class Creator : Parcelable.Creator<TransParams> {
        override fun createFromParcel(source: Parcel): TransParams =
            TransParams(source.readString(), source.readString(), source.readString())
        override fun newArray(size: Int): Array<TransParams?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransParams> = Creator()
    }
}
