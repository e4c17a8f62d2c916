package photo

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Wire message: one entry of the photo-wall page (ABTestResponse.list). FeedPageLoader turns each
 * into a Record of its id, title and enabled flag. The tag numbers are this tree's own.
 */
class PhotoItem(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val id: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val title: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val isEnabled: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PhotoItem, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PhotoItem) return false
        return unknownFields == other.unknownFields && id == other.id && title == other.title &&
            isEnabled == other.isEnabled
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + title.hashCode()
            result = result * 37 + isEnabled.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "PhotoItem{id=$id, title=$title, enabled=$isEnabled}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PhotoItem> = object : ProtoAdapter<PhotoItem>(
            FieldEncoding.LENGTH_DELIMITED,
            PhotoItem::class,
            null,
            Syntax.PROTO_3,
            null,
            null
        ) {
            override fun encodedSize(value: PhotoItem): Int {
                var size = value.unknownFields.size
                if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
                if (value.isEnabled) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isEnabled)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PhotoItem) {
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
                if (value.isEnabled) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isEnabled)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PhotoItem) {
                // The reverse writer fills from the end, so the fields go in backwards.
                writer.writeBytes(value.unknownFields)
                if (value.isEnabled) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isEnabled)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
            }

            override fun decode(reader: ProtoReader): PhotoItem {
                var id = 0L
                var title = ""
                var enabled = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        2 -> title = ProtoAdapter.STRING.decode(reader)
                        3 -> enabled = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PhotoItem(id, title, enabled, unknownFields)
            }

            override fun redact(value: PhotoItem): PhotoItem =
                PhotoItem(value.id, value.title, value.isEnabled, ByteString.EMPTY)
        }
        private const val serialVersionUID: Long = 0L
    }
}
