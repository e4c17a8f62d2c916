/*
 * Gson-mapped audience member with avatar, display level and user type; isAnchor classifies the
 * member by matching uType against three decoded type strings.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import app.text.AppHelper

/**
 * {"avatar":"","display_level":0,"utype":""}
 */
data class AudienceDetailInfo(
    @SerializedName("avatar")
    val audienceAvatar: String? = "",
    @SerializedName("display_level")
    val displayLevel: Int = 0,
    @SerializedName("utype")
    val uType: String? = ""
) {
    /**
     * 判断用户类型是否属于主播类型之一
     */
    fun isAnchor(): Boolean {
          // Comparisons are case-sensitive, and Kotlin's nullable equals means a null uType does
          // not throw.
          return uType.equals(AppHelper.decode("t_a(nch)or"), false) ||
                  uType.equals(AppHelper.decode("c_a(nch)or"), false) ||
                  uType.equals(AppHelper.decode("l_a(nch)or"), false)
    }
}
