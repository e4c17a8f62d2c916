/*
 * Carries an optional page at tag 1 and a repeated list of strings at tag 2 as a proto3 message,
 * keeping any unrecognized wire bytes. The companion ADAPTER sizes, writes, reads and redacts it.
 * Instances are immutable and newBuilder always throws, so copy is the way to derive a changed
 * value, and redact relies on it.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class PageTopicsResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val page: Page? = null,
    topicsList: List<String> = listOf()

    , unknownFields: ByteString = ByteString.EMPTY,
) : Message<PageTopicsResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "topicsList",
        schemaIndex = 1
    )
    /**
     * The caller's list is copied into an immutable one, so mutating the passed list afterwards
     * leaves this message unchanged.
     */
    val topicsList: List<String> = immutableCopyOf(StringDecoder.removeMarkers("top(ics)_li*st"), topicsList)

    /**
     * Always throws, because this message has no builder; use the constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PageTopicsResponse) return false
        // Unknown bytes are compared too, so equal page and topics are not enough for equality.
        if (unknownFields != other.unknownFields) return false
        if (page != other.page) return false
        if (topicsList != other.topicsList) return false
        return true
    }

    override fun hashCode(): Int {
        // The cached hash lives in the base class, with 0 meaning not yet computed; a hash that
        // works out to 0 is recomputed each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (page?.hashCode() ?: 0)
            result = result * 37 + topicsList.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (page != null) result += StringDecoder.removeMarkers("pag(e=") + page
        if (topicsList.isNotEmpty()) result +=
            StringDecoder.removeMarkers("top(ics)_li*st=") + sanitize(topicsList)
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Get(Aux)ili*ary+Top,ics-Rsp.{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}")
        )
    }

    /**
     * Each argument defaults to the current value, so callers name only what changes. The result
     * goes through the constructor, which copies the list again.
     */
    fun copy(
        page: Page? = this.page,
        topicsList: List<String> = this.topicsList,
        unknownFields: ByteString = this.unknownFields
    ): PageTopicsResponse = PageTopicsResponse(page, topicsList, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PageTopicsResponse> = object : ProtoAdapter<PageTopicsResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            PageTopicsResponse::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etA2uxi3lia4ryT5opi6csR7sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: PageTopicsResponse): Int {
                var size = value.unknownFields.size
                size += Page.ADAPTER.encodedSizeWithTag(1, value.page)
                // Each string is its own tag 2 record, and an empty list adds 0 bytes. For
                // example, topics "a" and "bc" cost 3 + 4 = 7 bytes: one tag byte and one length
                // byte per entry, plus the text.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.topicsList)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PageTopicsResponse) {
                Page.ADAPTER.encodeWithTag(writer, 1, value.page)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.topicsList)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PageTopicsResponse) {
                writer.writeBytes(value.unknownFields)
                // The reverse writer fills from the end, so unknown bytes, then tag 2, then tag 1
                // are written. This yields the same order as the forward encode.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.topicsList)
                Page.ADAPTER.encodeWithTag(writer, 1, value.page)
            }

            override fun decode(reader: ProtoReader): PageTopicsResponse {
                var page: Page? = null
                val topicsList = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> page = Page.ADAPTER.decode(reader)
                        // Each tag 2 record appends one string, keeping the wire order. A repeated
                        // tag 1 replaces the earlier page.
                        2 -> topicsList.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PageTopicsResponse(
                    page = page,
                    topicsList = topicsList,
                    unknownFields = unknownFields
                )
            }

            // Only page is redacted and the unknown bytes are cleared; copy carries topicsList
            // over unchanged.
            override fun redact(value: PageTopicsResponse): PageTopicsResponse = value.copy(
                page = value.page?.let(Page.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
