/*
 * Defines a protobuf message type with no declared fields, built on the Wire runtime. Every tag
 * read is kept as raw unknown-field bytes, and those bytes are written back unchanged on encode.
 * The companion ADAPTER does all reading, writing, sizing and redaction. The class itself only
 * holds those bytes and bases equality and hashing on them.
 */
package game.lobby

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
 * 空消息，仅携带未知字段
 */
class EmptyMessage(unknownFields: ByteString) : Message<EmptyMessage, Nothing>(ADAPTER, unknownFields) {

    /**
     * The no-argument form holds no retained bytes, so it equals any other EmptyMessage that also
     * carries nothing.
     */
    constructor() : this(ByteString.EMPTY)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyMessage) return false
        // With no declared fields, two instances are equal exactly when their preserved unknown
        // bytes match.
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Computed on each call, not cached as in the other message types here.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun newBuilder(): Nothing {
        // Builders are not supported, so any call fails with an AssertionError; instances come
        // from the constructors or ADAPTER.decode.
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun toString(): String {
        return StringDecoder.decode("Gam(eLo)bby*Gui+deR,eq{-}")
    }

    companion object {

        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<EmptyMessage> = object : ProtoAdapter<EmptyMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            EmptyMessage::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Lob3byG4uid5eRe6q"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ga)me.*pro+to")
        ) {
            override fun encodedSize(value: EmptyMessage): Int {
                // Only the retained unknown bytes contribute, so the size is their byte count.
                return value.unknownFields.size
            }

            override fun encode(writer: ProtoWriter, value: EmptyMessage) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: EmptyMessage) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): EmptyMessage {
                // Every tag goes to readUnknownField, so for example one field with tag 1 and
                // varint 150 is kept as three bytes: key 0x08, then 0x96 0x01.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return EmptyMessage(unknownFields)
            }

            override fun redact(value: EmptyMessage): EmptyMessage {
                // Redaction drops all retained bytes, leaving an empty message.
                return EmptyMessage(ByteString.EMPTY)
            }
        }
    }
}
