/*
 * Describes one recorded item chosen for publishing as a moment, such as a local video, and
 * carries it across Android Parcels. writeToParcel stores type by enum name, then the scalar and
 * string fields, then infos as a marker, a count and each element, and finally localVideoPath.
 * CREATOR.createFromParcel reads the values back in that order into locals before calling the
 * constructor. isLocalVideo derives its answer only from type.
 */
package com.alnera.video.vibe.data.model.moment

import app.socket.MessageLogFilter

import app.moment.MomentRecordContentType

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2

import app.format.BooleanAppender

import app.text.AppHelper

import app.crash.launch.ListFieldFormatter

import app.parcel.ParcelReader

data class PublishMomentRecordContent(
    val type: MomentRecordContentType,
    val coverUrl: String?,
    val duration: Int,
    val ctime: Long,
    val isNew: Boolean,
    val uid: String?,
    val liveId: String?,
    val infos: List<PublishMomentRecordContentInfo>?,
    val localVideoPath: String?
) : Parcelable {

    /**
     * This is true only for the local-video type constant; localVideoPath is not consulted.
     */
    fun isLocalVideo() = type == MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_LOCAL_VIDEO

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Pub(lis)hMo*men+tRe,cor-dCo.nte/nt(0typ1e="))
        builder.append(type)
        builder.append(AppHelper.decode(", c(ove)rUr*l="))
        MessageLogFilter.appendString(builder, coverUrl, ", d(ura)tio*n=")
        EW.Fv(builder, duration, ", c(tim)e=")
        EW.zo(builder, ctime, ", i(sNe)w=")
        BooleanAppender.appendBoolean(builder, isNew, ", u(id=")
        MessageLogFilter.appendString(builder, uid, ", l(ive)Id=")
        MessageLogFilter.appendString(builder, liveId, ", i(nfo)s=")
        ListFieldFormatter.appendList(builder, infos, ", l(oca)lVi*deo+Pat,h=")
        return cD5_2.zo(builder, localVideoPath, ')')
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // type is non-null, so a name is always written here, which is what lets the reader use !!
        // on this string.
        dest.writeString(type.name)
        dest.writeString(coverUrl)
        dest.writeInt(duration)
        dest.writeLong(ctime)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeString(uid)
        dest.writeString(liveId)
        // Null and empty lists stay distinct: null writes only 0, while an empty list writes 1
        // then a count of 0 and reads back as an empty ArrayList.
        if (infos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(infos.size)
            infos.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(localVideoPath)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublishMomentRecordContent> = object : Parcelable.Creator<PublishMomentRecordContent> {

            // Each local is read in the exact order that writeToParcel wrote it, so a new field
            // must be inserted at the same position on both sides.
            override fun createFromParcel(source: Parcel): PublishMomentRecordContent {
                // valueOf throws IllegalArgumentException if the stored name no longer matches an
                // MomentRecordContentType constant.
                val type = MomentRecordContentType.valueOf(source.readString()!!)
                val coverUrl = source.readString()
                val duration = source.readInt()
                val ctime = source.readLong()
                val isNew = source.readInt() != 0
                val uid = source.readString()
                val liveId = source.readString()
                val infos: ArrayList<PublishMomentRecordContentInfo>?
                if (source.readInt() == 0) {
                    infos = null
                } else {
                    val count = source.readInt()
                    // The list is presized to the stored count; with a count of 0 the loop below
                    // does not run and no element is read.
                    infos = ArrayList(count)
                    // each call reads one item into infos and returns the next index
                    var i = 0
                    // The loop ends only when the returned index equals count, so for a count of 3
                    // it makes three calls, returning 1, 2 and 3.
                    while (i != count) {
                        i = ParcelReader.readInto(PublishMomentRecordContentInfo.CREATOR, source, infos, i, 1)
                    }
                }
                // localVideoPath is read last because it was written after the infos block;
                // reading it earlier would consume list data as a string.
                val localVideoPath = source.readString()

                return PublishMomentRecordContent(
                    type, 
                    coverUrl, 
                    duration, 
                    ctime, 
                    isNew, 
                    uid, 
                    liveId, 
                    infos, 
                    localVideoPath
                )
            }

            override fun newArray(size: Int): Array<PublishMomentRecordContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
