/*
 * Represents a request message with one string field, source, at tag 1, serialized as proto3
 * through the Wire library. The companion ADAPTER measures, writes and reads it. An empty source
 * is never written. Bytes for tags other than 1 are kept as unknown fields on decode and written
 * back on encode. Because equals and hashCode both include those unknown bytes, a decoded request
 * equals another only if it carries the same extra bytes.
 */
package app.dorlenor

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder
import java.io.IOException

class GetDorleNorConfigReq(
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 1
    )
    val source: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GetDorleNorConfigReq, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws on every call, so instances come only from the constructor or copy.
     */
    public override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Keeps source and replaces only the unknown bytes; redact calls it with ByteString.EMPTY.
     */
    public fun copy(unknownFields: ByteString): GetDorleNorConfigReq =
            GetDorleNorConfigReq(source, unknownFields)

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetDorleNorConfigReq) return false
        if (unknownFields != other.unknownFields) return false
        if (source != other.source) return false
        return true
    }

    public override fun hashCode(): Int {
        // Reuses the hash cached in the inherited field when it is nonzero; a computed hash of 0
        // looks the same as an empty cache and is recomputed each time.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + source.hashCode()
        hashCode = result
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("sou(rce)=") + sanitize(source)
        return result.joinToString(prefix = StringDecoder.decode("Get(Aud)ioT*emp+lat,eCo-nfi.gRe/q{"),
                separator = ", ", postfix = StringDecoder.decode("}"))
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<GetDorleNorConfigReq> = object :
                ProtoAdapter<GetDorleNorConfigReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            GetDorleNorConfigReq::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./imt0emp1lat2e.G3etA4udi5oTe6mpl7ate8Con9fig:Req"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/im)_te*mpl+ate,.pr-oto")
        ) {
            public override fun encodedSize(`value`: GetDorleNorConfigReq): Int {
                var size = value.unknownFields.size
                // An empty source adds nothing, so a request with no source and no unknown bytes
                // has size 0. Otherwise, for source "abc", tag 1 adds one key byte, one length
                // byte and three data bytes, 5 in all.
                if (value.source != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.source)
                return size
            }

            @Throws(IOException::class)
            public override fun encode(writer: ProtoWriter, `value`: GetDorleNorConfigReq) {
                if (value.source != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source)
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            public override fun encode(writer: ReverseProtoWriter,
                    `value`: GetDorleNorConfigReq) {
                // The unknown bytes go in first because the reverse writer prepends, which leaves
                // them after the source field in the output, the same layout the forward encode
                // produces.
                writer.writeBytes(value.unknownFields)
                if (value.source != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source)
            }

            @Throws(IOException::class)
            public override fun decode(reader: ProtoReader): GetDorleNorConfigReq {
                var source: String = StringDecoder.decode("")
                // Any tag other than 1 is captured by readUnknownField into the returned bytes; if
                // tag 1 appears more than once, the later value replaces the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> source = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetDorleNorConfigReq(
                    source = source,
                    unknownFields = unknownFields
                )
            }

            // Only the kept unknown bytes are dropped; source survives redaction unchanged.
            public override fun redact(`value`: GetDorleNorConfigReq):
                    GetDorleNorConfigReq = value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
