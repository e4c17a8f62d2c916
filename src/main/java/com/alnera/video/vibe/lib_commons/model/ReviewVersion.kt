/*
 * Holds review-stage flags parsed from JSON, each an Int that its matching method reads as true
 * only when it equals exactly 1.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin, risk, firstReview and hideSocialElements default to 0, but ispRisk and
 * picReviewer have no default and must be passed.
 */
data class ReviewVersion(
    // 是否处于审核阶段(即审核版本特征)，0:不处于审核阶段，1:处于审核阶段
    @SerializedName("risk")
    var risk: Int = 0,
    // 是否是第一次进入审核
    @SerializedName("first_review")
    var firstReview: Int = 0,
    // 审核版本是否需要隐藏社交元素
    @SerializedName("is_suspicious_reviewer")
    var hideSocialElements: Int = 0,
    // 是否在ISP征审核风险
    @SerializedName("isp_risk")
    var ispRisk: Int,
    // 是否需要对用户上传的图片视频进行审核
    @SerializedName("is_video_picture_reviewer")
    var picReviewer: Int
) {
    /**
     * Any value other than 1, such as 2 or -1, gives false.
     */
    fun isFirstReview(): Boolean = firstReview == 1
    fun isReviewVersion(): Boolean = risk == 1
    fun hideSocialElementsVersion(): Boolean = hideSocialElements == 1
    fun isISPRisk(): Boolean = ispRisk == 1
    fun isVideoPicReviewer(): Boolean = picReviewer == 1
}
