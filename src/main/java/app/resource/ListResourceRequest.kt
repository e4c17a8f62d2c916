/*
 * A Wire proto3 message type that declares no fields of its own and carries only the unknown-field
 * bytes it was decoded with, paired with an adapter that passes those bytes through unchanged.
 * Decoding keeps every tag as an unknown field, encoding writes those same bytes back, and
 * redaction drops them.
 */
package app.resource

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * With no declared fields, the whole content of an instance is its unknownFields, so two instances
 * built from the same bytes are equal.
 */
class ListResourceRequest(unknownFields: ByteString = ByteString.EMPTY) : Message<ListResourceRequest, Nothing>(ADAPTER, unknownFields) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ListResourceRequest) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Consistent with equals, because both depend only on unknownFields.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * No builder exists for this type, so any call to newBuilder ends in an AssertionError rather
     * than returning.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun toString(): String = StringDecoder.decode("Lis(tRe)sou*rce+Req,{}")

    companion object {
        @JvmField val ADAPTER : ProtoAdapter<ListResourceRequest> = object :
            ProtoAdapter<ListResourceRequest>(
                    FieldEncoding.LENGTH_DELIMITED, 
                    ListResourceRequest::class, 
                    StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./res0our1ce.2Lis3tRe4sou5rce6Req"), 
                    Syntax.PROTO_3, 
                    null, 
                    StringDecoder.decode("api(/re)sou*rce+.pr,oto")
                ) {
            // The encoded size is just the length of the retained unknown-field bytes, which is
            // zero for a default instance.
            override fun encodedSize(`value`: ListResourceRequest): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ListResourceRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: ListResourceRequest) {
                writer.writeBytes(value.unknownFields)
            }

            // Every tag read is routed to readUnknownField, so any field present in the input
            // survives a decode and re-encode round trip.
            override fun decode(reader: ProtoReader): ListResourceRequest {
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return ListResourceRequest(
                    unknownFields = unknownFields
                )
            }

            // Redaction returns a fresh instance with no unknown fields, so it encodes to zero
            // bytes.
            override fun redact(`value`: ListResourceRequest): ListResourceRequest = ListResourceRequest(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
