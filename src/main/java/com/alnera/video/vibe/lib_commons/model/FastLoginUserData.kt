/*
 * Carries a quick-login result: a new-user flag, whether the gender still has to be set, the user
 * info and the access token.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class FastLoginUserData(
    @SerializedName("is_new")
    val isNew: String? = null,

    @SerializedName("register_process_gender")
    var isNeedEditGender: Boolean = true,

    @SerializedName("user_info")
    val userInfo: UserInfo? = null,

    @SerializedName("access_token")
    val accessToken: String? = null
) {
    /**
     * True only for the exact text "yes". Null or any other value, even "Yes", gives false.
     */
    fun getIsNew(): Boolean = isNew == "yes"

    override fun toString() = buildString {
        append(AppHelper.removeMarkers("Fas(tLo)gin*Use+rDa,ta(-isN.ew="))
        append(isNew)
        append(AppHelper.removeMarkers(", i(sNe)edE*dit+Gen,der-="))
        append(isNeedEditGender)
        append(AppHelper.removeMarkers(", u(ser)Inf*o="))
        append(userInfo)
        append(AppHelper.removeMarkers(", a(cce)ssT*oke+n="))
        append(accessToken)
        append(')')
    }

    /**
     * Needs both a user info and a token. A null or empty token fails the check.
     */
    fun valid(): Boolean = userInfo != null && !accessToken.isNullOrEmpty()
}
