/*
 * Represents a proto3 message with no declared fields, so every tag read from the wire is stored
 * in its unknown field bytes, and equality, hashing, size and encoding all depend only on those
 * bytes.
 */
package api.user

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class EmptyMessage(unknownFields: ByteString = ByteString.EMPTY) : Message<EmptyMessage, Nothing>(ADAPTER,
        unknownFields) {
    /**
     * Builders are not supported and any call throws.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyMessage) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * The hash is not cached in the base class field; it is simply the hash of the unknown bytes.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = StringDecoder.decode("Rep(ort)Use*rAc+tio,nRs-p{}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyMessage> = object : ProtoAdapter<EmptyMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            EmptyMessage::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./mus0er.1Rep2ort3Use4rAc5tio6nRs7p"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/us)er.*pro+to")
        ) {
            // The size counts only the kept unknown bytes, so a message decoded from empty input
            // encodes to zero bytes.
            override fun encodedSize(msg: EmptyMessage): Int {
                var result = msg.unknownFields.size
                return result
            }

            override fun encode(writer: ProtoWriter, msg: EmptyMessage) {
                writer.writeBytes(msg.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, msg: EmptyMessage) {
                writer.writeBytes(msg.unknownFields)
            }

            // Every tag is read as unknown, so fields sent under a wider schema survive a decode
            // and encode round trip.
            override fun decode(reader: ProtoReader): EmptyMessage {
                val unknownFields = reader.forEachTag { tag ->
                    reader.readUnknownField(tag)
                }
                return EmptyMessage(unknownFields)
            }

            // Redaction yields a message with no bytes at all.
            override fun redact(msg: EmptyMessage): EmptyMessage = EmptyMessage(ByteString.EMPTY)
        }
        private const val serialVersionUID: Long = 0L
    }
}
