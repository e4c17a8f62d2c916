package app.adapter

import com.alnera.video.vibe.lib_commons.model.MusicInfo

/** Orders music items by their list number, lowest first. */
class MusicNumberComparator : Comparator<MusicInfo> {
    override fun compare(first: MusicInfo, second: MusicInfo): Int = first.number.compareTo(second.number)
}
