/*
 * A protocol-buffer message with no declared fields, encoded and decoded through Wire by the
 * ADAPTER in its companion. On decode, every tag read is kept as unknownFields, and encode writes
 * those bytes back unchanged, so data survives a round trip. Equality and hashing depend only on
 * those bytes.
 */
package app.feature2

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class EmptyMessage : Message<EmptyMessage, Nothing> {
    @JvmOverloads
    constructor(
        unknownFields: ByteString = ByteString.EMPTY,
    ) : super(ADAPTER, unknownFields)

    /**
     * Two instances are equal exactly when their retained unknown bytes match, since there are no
     * other fields to compare.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyMessage) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Always throws, so instances come only from the constructor or from decode.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Returns the same decoded text for every instance and does not show the retained unknown
     * bytes.
     */
    override fun toString(): String = StringDecoder.decode("Get(Anc)hor*Int+rod,uce-Pop.Inf/oRe0q{}")

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<EmptyMessage> = object : ProtoAdapter<EmptyMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            EmptyMessage::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.G3etA4nch5orI6ntr7odu8ceP9opI:nfo;Req"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/cl)ien*t.p+rot,o")
        ) {
            // The size is just the retained bytes, which is zero for a default instance.
            override fun encodedSize(`value`: EmptyMessage): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: EmptyMessage) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: EmptyMessage) {
                writer.writeBytes(value.unknownFields)
            }

            // Every tag goes to readUnknownField, so nothing is dropped while reading.
            override fun decode(reader: ProtoReader): EmptyMessage {
                val unknownFields = reader.forEachTag { tag ->
                    reader.readUnknownField(tag)
                }
                return EmptyMessage(
                    unknownFields = unknownFields
                )
            }

            // Drops all retained bytes, so every redacted value equals the default instance.
            override fun redact(`value`: EmptyMessage): EmptyMessage = EmptyMessage(ByteString.EMPTY)
        }
    }
}
