/*
 * Describes a CMS banner that Gson parses and that travels as a Parcelable. It derives two results
 * from its deeplink: the target URL, read from a query parameter, and whether the banner is a web
 * link sized to its content.
 */
package com.alnera.video.vibe.lib_commons.model

import android.net.Uri
import android.os.Parcelable
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CmsBannerInfo(
    @SerializedName("id")
    val bannerId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("sub_title")
    val subTitle: String,
    @SerializedName("img_url")
    val imgUrl: String,
    @SerializedName("live_room_img_url")
    val liveRoomImgUrl: String,
    @SerializedName("deeplink")
    var deeplink: String,

    @SerializedName("deeplink_type")
    var deeplinkType: String,
    @SerializedName("live_img")
    var liveImg:String?
) : Parcelable {
    /**
     * Excluded from the parcel, so it is false again on every unparceled copy.
     */
    @IgnoredOnParcel
    var select = false

    fun findRealUrl(): String {
        return try {
            // A missing parameter and a parse exception give the same fallback, so the result is
            // never null.
            Uri.parse(deeplink).getQueryParameter(AppHelper.removeMarkers("url")) ?:AppHelper.removeMarkers("")
        } catch (e: Exception) {
            AppHelper.removeMarkers("")
        }
    }

    val isWrapContentWebDeepLink: Boolean
        get() = try {
            // All four tests must pass: a "web" type, one marker present, another marker absent,
            // and a non-empty liveImg.
            deeplinkType == "web" &&
                    deeplink.contains(AppHelper.removeMarkers("wra(p_c)ont*ent")) &&
                    !deeplink.contains(AppHelper.removeMarkers("hei(ght)_ra*tio"))&& !liveImg.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
}
