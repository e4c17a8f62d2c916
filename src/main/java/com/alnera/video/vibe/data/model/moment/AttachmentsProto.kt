/*
 * Groups a moment's attachments, an optional type and optional lists of images, videos and links,
 * and serializes them to an Android Parcel by hand. Each of the four fields is preceded by an int
 * marker, 0 for null and 1 for present, so a null list and an empty list stay distinct after a
 * round trip. writeToParcel and the Parcel constructor must keep the same order: type, then
 * images, videos and links.
 */
package com.alnera.video.vibe.data.model.moment

import android.os.Parcel
import android.os.Parcelable
import app.crash.launch.TextBuilders
import app.moment.AttachmentType
import app.offline.resource.LogUtil
import app.parcel.ParcelReader
import app.text.AppHelper
import kotlinx.parcelize.parcelableCreator

data class AttachmentsProto(
    val type: AttachmentType? = null,
    val images: List<ImageProto>? = null,
    val videos: List<VideoProto>? = null,
    val links: List<LinkProto>? = null
): Parcelable {
    /**
     * Constructor arguments are evaluated left to right, so each marker read here consumes the
     * slot written by the matching branch of writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0)
            null
        else
            AttachmentType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0)
            null
        else
            kotlin.run {
                // The count written before the elements sizes the list and bounds the loop.
                // ParcelReader.readInto returns the index to continue from, and the loop stops
                // only when that index equals size, so a size of 0 reads no element.
                val size = parcel.readInt()
                val list = ArrayList<ImageProto>(size)
                var index = 0
                while (index != size) {
                    index = ParcelReader.readInto(parcelableCreator<ImageProto>(), parcel, list, index, 1)
                }
                list
            },
        if (parcel.readInt() == 0)
            null
        else
            kotlin.run {
                val size = parcel.readInt()
                val list = ArrayList<VideoProto>(size)
                var index = 0
                while (index != size) {
                    index = ParcelReader.readInto(VideoProto.CREATOR, parcel, list, index, 1)
                }
                list
            },
        if (parcel.readInt() == 0)
            null
        else
            kotlin.run {
                val size = parcel.readInt()
                val list = ArrayList<LinkProto>(size)
                var index = 0
                while (index != size) {
                    index = ParcelReader.readInto(parcelableCreator<LinkProto>(), parcel, list, index, 1)
                }
                list
            }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum travels as its name, so renaming a constant breaks reading parcels that
            // were written with the old name.
            dest.writeString(type.name)
        }

        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present list is laid out as marker 1, then the count, then each element's own
            // writeToParcel output with no per-element marker; an empty list gives 1 followed by
            // 0.
            dest.writeInt(images.size)
            for (proto in images) {
                proto.writeToParcel(dest, flags)
            }
        }

        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videos.size)
            for (proto in videos) {
                proto.writeToParcel(dest, flags)
            }
        }

        if (links == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(links.size)
            for (proto in links) {
                proto.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AttachmentsProto> {
            override fun createFromParcel(source: Parcel): AttachmentsProto {
                return AttachmentsProto(source)
            }

            override fun newArray(size: Int): Array<AttachmentsProto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentsProto) return false
        if (type != other.type) return false
        if (images != other.images) return false
        if (videos != other.videos) return false
        if (links != other.links) return false
        return true
    }

    override fun hashCode(): Int {
        // With all four fields null the hash is 0.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (videos?.hashCode() ?: 0)
        result = 31 * result + (links?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Att(ach)men*tsP+rot,o(t-ype.="))
        builder.append(type)
        builder.append(AppHelper.decode(", i(mag)es="))
        LogUtil.appendValue(builder, images, ", v(ide)os=")
        LogUtil.appendValue(builder, videos, ", l(ink)s=")
        return TextBuilders.finish(builder, links, ')')
    }
}
