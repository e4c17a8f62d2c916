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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.alnera.lib.scommon.Page
import okio.ByteString

/**
 * Wire message: the reply of the photo-wall call that PhotoRepository.fetchRecordList decodes: one
 * page of photo items (list) and the paging state (page), as FeedPageLoader reads them. The tag
 * numbers are this tree's own.
 */
class ABTestResponse(
    list: List<PhotoItem> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val page: Page? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ABTestResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "photo.PhotoItem#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    val list: List<PhotoItem> = immutableCopyOf("list", list)

    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ABTestResponse) return false
        return unknownFields == other.unknownFields && list == other.list && page == other.page
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + list.hashCode()
            result = result * 37 + (page?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "ABTestResponse{list=$list, page=$page}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ABTestResponse> =
            object : ProtoAdapter<ABTestResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                ABTestResponse::class,
                null,
                Syntax.PROTO_3,
                null,
                null
            ) {
                override fun encodedSize(value: ABTestResponse): Int {
                    var size = value.unknownFields.size
                    size += PhotoItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
                    if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(2, value.page)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: ABTestResponse) {
                    PhotoItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
                    if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                    writer.writeBytes(value.unknownFields)
                }

                override fun encode(writer: ReverseProtoWriter, value: ABTestResponse) {
                    // The reverse writer fills from the end, so the fields go in backwards.
                    writer.writeBytes(value.unknownFields)
                    if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                    PhotoItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
                }

                override fun decode(reader: ProtoReader): ABTestResponse {
                    val list = mutableListOf<PhotoItem>()
                    var page: Page? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // Each tag 1 adds one item, in wire order.
                            1 -> list.add(PhotoItem.ADAPTER.decode(reader))
                            2 -> page = Page.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return ABTestResponse(list, page, unknownFields)
                }

                override fun redact(value: ABTestResponse): ABTestResponse = ABTestResponse(
                    value.list.redactElements(PhotoItem.ADAPTER),
                    value.page?.let(Page.ADAPTER::redact),
                    ByteString.EMPTY
                )
            }
        private const val serialVersionUID: Long = 0L
    }
}
