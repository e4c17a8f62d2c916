/*
 * Parcelable, Gson-mapped state: a version string defaulting to "v1", a chat count, optional
 * function controls and a real-live flag.
 */
package com.alnera.video.vibe.lib_commons.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PartOpenInfo(
    @SerializedName("version") val version: String? = "v1",
    @SerializedName("chat_count") val chatCount: Int = 0,
    @SerializedName("func_ctrl") val liveFuncCtrl: LiveFuncCtrl? = null,
    @SerializedName("show_real_live") val showRealLive: Boolean = false,
) : Parcelable
