package app.live.model

import com.google.gson.annotations.SerializedName

/**
 * One privilege row (icon and description) of a room profile's privilege list.
 */
data class LordeRioPrivileges(
    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("desc")
    val desc: String? = null,
)
