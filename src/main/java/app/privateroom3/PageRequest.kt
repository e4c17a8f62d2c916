/*
 * Wraps one optional page value at tag 1 in a proto3 message and keeps unrecognized wire bytes
 * alongside it. The companion ADAPTER handles sizing, encoding, decoding and redaction, and the
 * Message base class encodes through it. The class is immutable, and newBuilder always throws.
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
import okio.ByteString

class PageRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val page: Page? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PageRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, because this message has no builder; construct it directly or decode it
     * through ADAPTER.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PageRequest) return false
        // Unrecognized bytes take part in equality, so two requests with the same page but
        // different unknown fields compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (page != other.page) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class, with 0 meaning not yet computed. A result that is
        // itself 0 is therefore recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (page?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // When page is null the field list stays empty, and the output is only the prefix and
        // postfix.
        if (page != null) result += StringDecoder.removeMarkers("pag(e=") + page
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Get(Aux)ili*ary+Top,ics-Req.{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}")
        )
    }


    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PageRequest> = object : ProtoAdapter<PageRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            PageRequest::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etA2uxi3lia4ryT5opi6csR7eq"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: PageRequest): Int {
                var size = value.unknownFields.size
                // A null page contributes 0 bytes and encode then writes nothing for tag 1. An
                // empty request with no unknown bytes therefore encodes to zero bytes.
                size += Page.ADAPTER.encodedSizeWithTag(1, value.page)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PageRequest) {
                Page.ADAPTER.encodeWithTag(writer, 1, value.page)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output back to front, so unknown bytes go first here and
            // still end up after tag 1 in the final bytes.
            override fun encode(writer: ReverseProtoWriter, value: PageRequest) {
                writer.writeBytes(value.unknownFields)
                Page.ADAPTER.encodeWithTag(writer, 1, value.page)
            }

            override fun decode(reader: ProtoReader): PageRequest {
                var page: Page? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 overwrites the earlier page. Every other tag is kept
                        // through readUnknownField, and forEachTag returns those bytes.
                        1 -> page = Page.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PageRequest(
                    page = page,
                    unknownFields = unknownFields
                )
            }

            // The nested page is redacted through its own adapter, and unknown bytes are cleared
            // rather than carried over.
            override fun redact(value: PageRequest): PageRequest = PageRequest(
                page = value.page?.let(Page.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
