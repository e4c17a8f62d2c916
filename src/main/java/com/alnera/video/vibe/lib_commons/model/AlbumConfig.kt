package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * Album configuration settings
 *
 * @param needUploadCount Number of uploads needed
 * @param curAlbumCount Current album count
 */
data class AlbumConfig(
    @SerializedName("need_upload_count")
    val needUploadCount: Int = 0,
    @SerializedName("cur_album_count")
    val curAlbumCount: Int = 0
)
