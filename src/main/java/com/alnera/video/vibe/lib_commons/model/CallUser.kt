/*
 * Holds one call participant as mapped by Gson through SerializedName keys; identity, profile and
 * type fields are mutable, while age and address stay fixed.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class CallUser(
    @SerializedName("uid")
    var uid: String?,
    @SerializedName("nickname")
    var nickname: String?,
    @SerializedName("avatar_url")
    var avatarUrl: String?,
    @SerializedName("user_type")
    var userType: Int,
    @SerializedName("user_gender")
    var userGender: String?,
    @SerializedName("age")
    val age: Int,
    @SerializedName("address")
    val address: String?
)
