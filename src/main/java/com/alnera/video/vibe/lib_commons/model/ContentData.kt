/*
 * Models one picture or video content item, deserialized by Gson, plus local flags for list
 * display. Several string getters substitute a fallback for a stored null, so reads need no null
 * checks. toPreviewMediaData combines attachmentType with the first attachment to build a
 * PreviewMediaData, and the companion constants hold the expected review-status and content-type
 * values.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class ContentData : Serializable {
    /**
     * The custom getter returns the fallback when the JSON omits the key.
     */
    @SerializedName("attachment_type")
    var attachmentType: String? = null
        get() = field ?: AppHelper.removeMarkers("")
    @SerializedName("item_id")
    var itemId: String? = null
        get() = field ?: AppHelper.removeMarkers("")
    @SerializedName("review_status")
    var reviewStatus: String? = null
        get() = field ?: AppHelper.removeMarkers("")

    var uid:String?=null
        get() = field ?: AppHelper.removeMarkers("")
    @SerializedName("is_online")
    var isOnline:String?=null
        get() = field ?: AppHelper.removeMarkers("")

    /**
     * tag and attachment have no SerializedName, so Gson maps them by their field names.
     */
    var tag:String?=null
    var attachment: ArrayList<ContentAttach>? = null

    var visibility:Int =0

    var isLocal = false

    var isFooter = false
    var isSelect = false

    /**
     * This uses plain let, not ?.let, so a null tag compares null with "popular" and returns
     * false.
     */
    fun isPopularVideo() = tag?.lowercase(Locale.getDefault()).let { it == "popular" }

    /**
     * Only the first attachment is read. An empty or null list gives
     * null urls and 0 for width and height.
     */
    fun toPreviewMediaData() = (attachment?.getOrNull(0)).let { data ->
        when (attachmentType) {
            // Video uses the HLS stream when it is non-empty, otherwise url, and the big image
            // serves as the cover.
            CONTENT_TYPE_VIDEO -> PreviewMediaData(
                    mediaName = AppHelper.removeMarkers(""),
                    mediaType = AppHelper.removeMarkers("vid(eo"),
                    mediaUrl = data?.takeIf { !it.hls.isNullOrEmpty() }?.hls ?: data?.url,
                    coverUrl = data?.imgBigUrl,
                    itemId = itemId,
                    width = data?.width ?: 0,
                    height = data?.height ?: 0,
            )
            // Unknown types reach else, which builds the same result as a picture.
            CONTENT_TYPE_PICTURE -> PreviewMediaData(
                    mediaName = AppHelper.removeMarkers(""),
                    mediaType = AppHelper.removeMarkers("pic(tur)e"),
                    mediaUrl = data?.imgBigUrl,
                    coverUrl = data?.imgBigUrl,
                    itemId = itemId,
                    width = data?.width ?: 0,
                    height = data?.height ?: 0
            )
            else -> PreviewMediaData(
                    mediaName = AppHelper.removeMarkers(""),
                    mediaType = AppHelper.removeMarkers("pic(tur)e"),
                    mediaUrl = data?.imgBigUrl,
                    coverUrl = data?.imgBigUrl,
                    itemId = itemId,
                    width = data?.width ?: 0,
                    height = data?.height ?: 0
            )
        }
    }

    companion object {
        const val REVIEW_STATUS_UNDER_REVIEW = "0"
        const val REVIEW_STATUS_PASS = "1"
        const val REVIEW_STATUS_NOT_PASS = "-1"
        const val CONTENT_TYPE_PICTURE = "picture"
        const val CONTENT_TYPE_VIDEO = "video"
    }
}
