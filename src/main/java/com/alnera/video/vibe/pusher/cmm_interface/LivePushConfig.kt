/*
 * Bundles one LiveCommonConfig with an optional VideoConfig for the video stream, itself an
 * IConfig.
 */
package com.alnera.video.vibe.pusher.cmm_interface

class LivePushConfig(
    val commonConfig: LiveCommonConfig,
    var videoConfig: VideoConfig? = null// 视频流配置
) : IConfig
