/*
 * Gson-mapped private call settings: three face beauty and recognition switches, plus a tips
 * countdown in seconds.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * Only tipsCountDownSec has a Kotlin default of zero, so the three flags must always be given.
 */
data class PrivateCallConfig(
    @SerializedName("enable_face_beauty") val enableFaceBeauty: Boolean,
    @SerializedName("enable_face_recognition") val enableFaceRecognition: Boolean,
    @SerializedName("enable_face_recognition_before_call") val enableFaceRecognitionBeforeCall: Boolean,
    @SerializedName("tips_countdown_sec") val tipsCountDownSec: Int = 0
)
