/*
 * Holds a proto3 message with no declared fields. Its adapter reads every tag as an unknown field
 * and writes those bytes back unchanged, so whatever content it receives survives a decode and
 * re-encode.
 */
package game.lobby

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import app.text.StringDecoder
import okio.ByteString

/**
 * All content lives in unknownFields; an instance with empty bytes encodes to zero bytes.
 */
class EmptyMessage2(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmptyMessage2, Nothing>(ADAPTER, unknownFields) {

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyMessage2> = object : ProtoAdapter<EmptyMessage2>(
            FieldEncoding.LENGTH_DELIMITED,
            EmptyMessage2::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Sup3erL4uck5yRa6nkG7uid8eRe9q"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ga)me.*pro+to")
        ) {
            // The size is just the length of the stored unknown bytes, since nothing else is ever
            // written.
            override fun encodedSize(value: EmptyMessage2): Int = value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: EmptyMessage2) {
                writer.writeBytes(value.unknownFields)
            }

            // With only one block of bytes to write, the reverse writer needs no reordering.
            override fun encode(writer: ReverseProtoWriter, value: EmptyMessage2) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): EmptyMessage2 {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    // Every tag is kept as unknown data, so each field a sender adds is carried
                    // through.
                    reader.readUnknownField(tag)
                }
                return EmptyMessage2(
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Dropping the unknown bytes leaves an empty message, because there are no declared
            // fields to keep.
            override fun redact(value: EmptyMessage2): EmptyMessage2 = EmptyMessage2(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }

    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Two instances are equal only when their unknown bytes match exactly.
     */
    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is EmptyMessage2 -> false
        else -> unknownFields == other.unknownFields
    }

    /**
     * The hash is computed on each call from the bytes and not cached.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Returns a fixed string whatever the unknown bytes hold.
     */
    override fun toString(): String = StringDecoder.decode("Gam(eSu)per*Luc+kyR,ank-Gui.deR/eq{0}")

}
