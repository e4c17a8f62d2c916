/*
 * Parcelable schedule payload made of a Double index, a list of ItemList entries and an Int
 * status.
 */
package com.alnera.video.vibe.lib_commons.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleGetList(
    val index: Double,
    @SerializedName("item_list")
    val itemList: List<ItemList>,
    val status: Int
) : Parcelable
