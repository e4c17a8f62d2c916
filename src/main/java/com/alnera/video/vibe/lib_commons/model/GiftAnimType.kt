package com.alnera.video.vibe.lib_commons.model

/**
 * The file type of a gift animation, as the string in animation_file_type / rscType.
 *
 * The server's strings are not in the tree; "svga" and "mp4" are taken from the constant names.
 */
enum class GiftAnimType(val value: String) {
    SVGA("svga"),
    MP4("mp4"),
}
