package app.live.model

import com.google.gson.annotations.SerializedName

/**
 * One function entrance (icon, optional animated icon, corner icon and deeplink) of the game list's entrance row.
 */
data class FunctionEntranceInfo(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("ani_icon")
    val aniIcon: String? = null,

    @SerializedName("use_ani_icon")
    val useAniIcon: Boolean = false,

    @SerializedName("deeplink")
    val deeplink: String? = null,

    @SerializedName("corner_icon")
    val cornerIcon: String? = null,
)
