/*
 * Defines a proto3 message built on Wire, with an optional Page and a repeated list of
 * PrivateRoomInfo2 entries, together with its ProtoAdapter and value semantics. Encoding writes
 * the page under tag 1 and each list entry as its own tag-2 record, so an empty list writes
 * nothing for tag 2. Decoding adds entries in the order their records arrive, and it keeps
 * unrecognized tags in unknownFields so they are written back out on re-encoding. Builders are not
 * supported. Redaction goes through the constructor and drops unknown bytes.
 */
package app.privateroom3

import app.text.StringDecoder
import com.alnera.lib.scommon.Page
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

/**
 * The constructor parameters are plain parameters: the stored properties below take their values
 * from them.
 */
class PrivateRoomListResponse(
    page: Page? = null,
    room_info_list: List<PrivateRoomInfo2> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrivateRoomListResponse, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    /**
     * A null page means tag 1 was absent, and it is skipped when encoding and printing.
     */
    @JvmField
    val page: Page? = page

    @WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.hiiu.PrivateRoomInfo#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "roomInfoList",
        schemaIndex = 1,
    )
    /**
     * The list is stored through Wire's immutableCopyOf rather than as passed. decode relies on
     * this when it passes its own mutable list.
     */
    @JvmField
    val room_info_list: List<PrivateRoomInfo2> =
        immutableCopyOf(StringDecoder.decode("roo(m_i)nfo*_li+st"), room_info_list)

    /**
     * Always throws. Create a new value with the constructor instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    /**
     * The list comparison is element by element, so the same rooms in a different order make the
     * messages unequal. unknownFields count too.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateRoomListResponse) return false
        if (unknownFields != other.unknownFields) return false
        return page == other.page && room_info_list == other.room_info_list
    }

    /**
     * The hash is cached the same way as in the other messages, with 0 meaning not yet computed.
     * An empty list still contributes its own list hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (page?.hashCode() ?: 0)
            result = result * 37 + room_info_list.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * A null page and an empty list are both left out, so a message with neither prints only the
     * prefix and the postfix.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (page != null) result += StringDecoder.decode("pag(e=") + page
        if (room_info_list.isNotEmpty()) result += StringDecoder.decode("roo(m_i)nfo*_li+st=") + room_info_list
        return result.joinToString(
            prefix = StringDecoder.decode("Lis(tRs)p{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateRoomListResponse> = object :
            ProtoAdapter<PrivateRoomListResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            PrivateRoomListResponse::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.L1ist2Rsp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            // asRepeated sizes each element as a separate tag-2 record. Two rooms add two tagged,
            // length-prefixed entries, and an empty list adds 0.
            override fun encodedSize(`value`: PrivateRoomListResponse): Int {
                var size = value.unknownFields.size
                if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(1, value.page)
                size += PrivateRoomInfo2.ADAPTER.asRepeated().encodedSizeWithTag(2, value.room_info_list)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PrivateRoomListResponse) {
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
                // Each element is written as its own tag-2 record, in list order, and the unknown
                // bytes follow.
                PrivateRoomInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.room_info_list)
                writer.writeBytes(value.unknownFields)
            }

            // In reverse order, the list is written before the page, so the finished bytes match
            // the forward layout of page first, then rooms, then unknown bytes.
            override fun encode(writer: ReverseProtoWriter, `value`: PrivateRoomListResponse) {
                writer.writeBytes(value.unknownFields)
                PrivateRoomInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.room_info_list)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
            }

            // Because each tag-2 record appends one entry, rooms split across non-adjacent records
            // are still gathered in the order they arrived. A repeated tag 1 keeps only the last
            // page.
            override fun decode(reader: ProtoReader): PrivateRoomListResponse {
                var page: Page? = null
                val room_info_list = mutableListOf<PrivateRoomInfo2>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> page = Page.ADAPTER.decode(reader)
                        2 -> room_info_list.add(PrivateRoomInfo2.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PrivateRoomListResponse(
                    page = page,
                    room_info_list = room_info_list,
                    unknownFields = unknownFields
                )
            }

            // The page and every list entry are redacted through their own adapters, and unknown
            // bytes are dropped. The result is built with the constructor, so its list is stored
            // the same way as any other.
            override fun redact(`value`: PrivateRoomListResponse): PrivateRoomListResponse = PrivateRoomListResponse(
                page = value.page?.let(Page.ADAPTER::redact),
                room_info_list = value.room_info_list.redactElements(PrivateRoomInfo2.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
