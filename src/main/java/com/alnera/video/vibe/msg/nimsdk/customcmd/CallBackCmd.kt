/*
 * Holds a notification command that Gson decodes by the annotated JSON names. It describes a
 * target user along with a title, message, coin count and scene, and it can turn its profile part
 * into a UserInfo.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.UserInfo
import java.io.Serializable

/**
 * Being Serializable lets a decoded command be passed on whole; age is the only field with a
 * default value.
 */
data class CallBackCmd(
    @SerializedName("target_uid")
    val targetUid: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("coins")
    val coins: Int,

    @SerializedName("avatar_url")
    val avatarUrl: String,

    @SerializedName("nick_name")
    val nickName: String,

    @SerializedName("scene")
    val scene: String,

    @SerializedName("utype")
    val uType: String,

    @SerializedName("gender")
    val gender: String,

    @SerializedName("age")
    val age: String = "0",

    @SerializedName("country")
    val country: String,

    @SerializedName("state")
    val state: String,

    @SerializedName("city")
    val city: String,

    @SerializedName("rate")
    val rate: String,
) : NotificationCmd(), Serializable {
    /**
     * Builds a fresh UserInfo from the profile fields only, storing targetUid as uid; title,
     * message, coins and scene are not copied.
     */
    fun toUserInfo(): UserInfo {
        val userInfo = UserInfo()
        userInfo.uid = targetUid
        userInfo.nickName = nickName
        userInfo.avatarUrl = avatarUrl
        userInfo.utype = uType
        userInfo.gender = gender
        // age falls back to 0 when it is absent, empty or non-numeric, e.g. "" or
        // "25.5"; a numeric string like "25" becomes 25.
        userInfo.age = age?.toIntOrNull() ?: 0
        userInfo.country = country
        userInfo.state = state
        userInfo.city = city
        userInfo.rate = rate
        return userInfo
    }
}
