/*
 * Models a protobuf message with no declared fields, so every tag read is kept in unknownFields.
 * Equality, hash, size and encoding all come from those preserved bytes alone. ADAPTER is the only
 * way in and out: decode collects every tag between beginMessage and
 * endMessageAndGetUnknownFields, and encode writes those bytes back unchanged. A payload carrying
 * fields from a newer schema therefore round-trips byte for byte.
 */
package app.feature2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder

class EmptyResponse2(unknownFields: ByteString = ByteString.EMPTY) : Message<EmptyResponse2, Nothing>(ADAPTER, unknownFields) {
 
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyResponse2) return false
        // Two instances with different preserved unknown bytes are unequal, even though neither
        // declares any field.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        // Recomputed from the preserved bytes on every call rather than cached; with no unknown
        // fields it equals the hash of ByteString.EMPTY.
        return unknownFields.hashCode()
    }

    /**
     * Always throws, so instances must be built through the constructor or ADAPTER.decode.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun toString(): String {
        // Returns the same text whatever unknownFields holds.
        return StringDecoder.decode("Pop(upO)ptR*sp{+}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyResponse2> = object : ProtoAdapter<EmptyResponse2>(
            FieldEncoding.LENGTH_DELIMITED,
            EmptyResponse2::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.P3opu4pOp5tRs6p"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/cl)ien*t.p+rot,o")
        ) {
            override fun encodedSize(value: EmptyResponse2): Int {
                // Size is just the length of the retained unknown bytes, so an instance built with
                // defaults encodes to zero bytes.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: EmptyResponse2) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: EmptyResponse2) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): EmptyResponse2 {
                val token = reader.beginMessage()
                // Every tag is routed to readUnknownField because none is declared; -1 marks the
                // end of this message's bytes.
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return EmptyResponse2(
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Drops every retained byte, so the redacted copy encodes to an empty payload.
            override fun redact(value: EmptyResponse2): EmptyResponse2 = EmptyResponse2(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
