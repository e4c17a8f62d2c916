package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * lazy_load 懒加载文件参数: the config blocks the app loads late, such as the national calling codes.
 */
data class LazyLoad(
    @SerializedName("national_code")
    var nationalCode: NationalCode? = null
)
