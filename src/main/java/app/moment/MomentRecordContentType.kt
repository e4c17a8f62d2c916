package app.moment

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the kind of a moment record's content (none, video, image gallery, local video).
 * MOMENT_RECORD_CONTENT_TYPE_LOCAL_VIDEO, a video recorded on the device and not yet uploaded
 * (PublishMomentRecordContent.isLocalVideo, ScreenRecordHelper), has no number fixed anywhere; it
 * takes the next one, 3.
 */
enum class MomentRecordContentType(override val value: Int) : WireEnum {
    MOMENT_RECORD_CONTENT_TYPE_NONE(0),
    MOMENT_RECORD_CONTENT_TYPE_VIDEO(1),
    MOMENT_RECORD_CONTENT_TYPE_IMAGE_GALLERY(2),
    MOMENT_RECORD_CONTENT_TYPE_LOCAL_VIDEO(3);

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val ADAPTER: ProtoAdapter<MomentRecordContentType> =
            MomentRecordContentTypeAdapter(WireAdapterBase(MomentRecordContentType::class), Syntax.PROTO_3, MOMENT_RECORD_CONTENT_TYPE_NONE) as ProtoAdapter<MomentRecordContentType>
    }
}
