/*
 * Wraps a Gson-decoded upload status code, where only 1 means uploaded.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class VideoUploadStatus(
    @SerializedName("status")
    var status: Int = 0,
) {

    /**
     * 是否已经上传过了
     */
    fun isAlreadyUploaded() = status == 1
}
