package com.alnera.video.vibe.pusher.cmm_interface

import android.view.ViewGroup
import app.rtc2.FeatureFlags
import app.video3.VideoEncoderConfigs
import io.agora.rtc2.video.VideoEncoderConfiguration

/**
 * Video stream settings of a live push: the local preview container and the encoder configuration
 * built from a dimensions level and the frame-rate level.
 */
class VideoConfig(val localContainer: ViewGroup?) : IConfig {
    /** Frame-rate level, the remote config's as for the app's other encoder configurations. */
    var fpsLevel: Int = FeatureFlags.frameRate

    /** Encoder configuration for the current levels; null until a dimensions level is set. */
    var config: VideoEncoderConfiguration? = null
        private set

    /** Sets the dimensions level and rebuilds the encoder configuration from it. */
    fun setVideoDimensionsLevel(level: Int) {
        config = VideoEncoderConfigs.buildEncoderConfig(level, fpsLevel)
    }

    /** Replaces the dimensions level, as a parallel room does. */
    fun updateLevel(level: Int) {
        setVideoDimensionsLevel(level)
    }
}
