package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/** Account detail / guest login response body: the user, whether the account is new, and whether the gender still needs filling in. */
data class UserData(
    @SerializedName("is_new")
    val isNew: String? = null,

    @SerializedName("register_process_gender")
    var isNeedEditGender: Boolean = true,

    @SerializedName("user_info")
    val userInfo: UserInfo? = null
) {
    /** Only the exact string "yes" counts as new, as in [FastLoginUserData.getIsNew]. */
    fun getIsNew(): Boolean = isNew == "yes"
}
