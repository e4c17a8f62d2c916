/*
 * Describes an audio track, plus mutable playback and selection state declared outside the
 * constructor.
 */
package com.alnera.video.vibe.lib_commons.model

data class MusicInfo(
    val id: Long,
    val path: String?,
    val name: String?,
    val size: Long,
    val duration: Long,
    var invalid: Boolean = false
) {
    var number: Int = 0
    var isPlaying = false
    var select = false//实际选择状态
    var curPosition: Int = 0//当前进度
    var curVolume: Int = 30//当前音量
    var tempSelect = false//系统交互选择状态
    /**
     * Matches on path, name and size only.
     */
    fun commonInfo(info: MusicInfo): Boolean =
        this.path == info.path && this.name == info.name && this.size == info.size

    /**
     * indexOf uses the generated equals over constructor properties only, so playback and
     * selection state never affect the match; -1 when absent.
     */
    fun index(list: List<MusicInfo>): Int = list.indexOf(this)
    fun reset() {
        curPosition = 0
        isPlaying = false
    }
}
