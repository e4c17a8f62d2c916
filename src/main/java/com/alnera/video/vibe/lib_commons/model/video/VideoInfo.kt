/*
 * Describes a picked video file, made Parcelable through @Parcelize, and returns the same uri from
 * both uri() and contentUri() and its VideoType from fileType().
 */
package com.alnera.video.vibe.lib_commons.model.video

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @Description 视频
 */
@Parcelize
class VideoInfo(val uri: Uri, val name: String, val duration: Long, val size: Long, var type: VideoType, var compressedUri: Uri? = null) :
    FileInfo, GpPickMediaFileInfo, Parcelable {

    override fun uri(): Uri {
        return uri
    }

    override fun fileType(): FileType {
        return type
    }

    override fun contentUri(): Uri {
        return uri
    }

    override fun describeContents(): Int {
        return 0
    }
}
