/*
 * Carries stream addresses for flv, hls, rtmp and mp4 plus a jpg cover, each empty by default, and
 * is Serializable so it can be passed as one object.
 */
package com.alnera.video.vibe.lib_commons.model.live

import java.io.Serializable

/**
 * 直播间播放
 */
data class LivePlayUrlEntity(
    val flv: String = "",
    val hls: String = "",
    val rtmp: String = "",
    val mp4: String = "",
    val jpg: String = ""
) : Serializable {
    /**
     * 获取直播URL
     */
    fun getLiveUrl(): String {
        // Either branch yields rtmp, so PlayConstant.countSourceError does not change the result.
        return if (PlayConstant.countSourceError >= 1) {
            rtmp
        } else {
            rtmp
        }
    }

    /**
     * 获取视频URL，hls 为空时用 mp4
     */
    fun getVideoUrl(): String {
        // When hls is empty, mp4 is returned instead.
        return if (hls.isNullOrEmpty()) {
            mp4
        } else {
            hls
        }
    }

    /**
     * 获取hls视频
     */
    fun getHlsUrl(): String {
        return hls
    }

    /**
     * 获取MP4
     */
    fun getMp4Url(): String {
        return mp4
    }

    /**
     *  获取直播间封面
     */
    fun getMp4CoverImgUrl(): String {
        return jpg
    }
}
