package com.alnera.video.vibe.lib_commons.model

import app.net4.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped reply of UploadApi.uploadFromUser: BaseResponse's status and msg, plus the id of the
 * item the upload created.
 */
class ItemIdEntity : BaseResponse<Any?>() {
    @SerializedName("item_id")
    var itemId: String? = null
}
