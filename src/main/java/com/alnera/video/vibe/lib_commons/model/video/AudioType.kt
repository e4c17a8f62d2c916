package com.alnera.video.vibe.lib_commons.model.video

/**
 * The kind of a picked audio file (AudioInfo.type): its MIME type, format and file suffix,
 * which AudioInfo hands out as its FileType and carries in a parcel by constant name.
 * No caller, data file or comment names a constant, so none is declared here.
 */
enum class AudioType(val mineType: String, val format: String, val suffix: String) : FileType {
    ;

    override fun mineType() = mineType
    override fun format() = format
    override fun suffix() = suffix
}
