package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * lazy_load 懒加载文件参数
 */
data class AppConfigModel(
    @SerializedName("lazy_load")
    var lazyLoad: LazyLoad? = null
)
