/*
 * Tracks playback flags and position for one video, held by RecoVideoEntity as its playState.
 * Equality covers all five fields.
 */
package com.alnera.video.vibe.lib_commons.model.video

import java.io.Serializable

/**
 * @Description 视频播放状态
 */
data class VideoPlayState(
    var isPlaying: Boolean = false,
    var isPlayError: Boolean = false,
    var mHasPlayEnd: Boolean = false,
    var mHasRenderSuccess: Boolean = false,
    var curPosition: Int = 0
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlayState) return false

        if (isPlaying != other.isPlaying) return false
        if (isPlayError != other.isPlayError) return false
        if (mHasPlayEnd != other.mHasPlayEnd) return false
        if (mHasRenderSuccess != other.mHasRenderSuccess) return false
        if (curPosition != other.curPosition) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares, each step multiplying by 31, so equal
     * states hash alike; because every field is a var, mutating a state used as a hash key loses
     * it.
     */
    override fun hashCode(): Int {
        var result = isPlaying.hashCode()
        result = 31 * result + isPlayError.hashCode()
        result = 31 * result + mHasPlayEnd.hashCode()
        result = 31 * result + mHasRenderSuccess.hashCode()
        result = 31 * result + curPosition.hashCode()
        return result
    }

    /**
     * Restores each field to its constructor default, so afterwards the state equals a fresh
     * VideoPlayState().
     */
    fun reset() {
        isPlaying = false
        isPlayError = false
        mHasPlayEnd = false
        mHasRenderSuccess = false
        curPosition = 0
    }
}
