/*
 * Models a proto3 message with no declared fields, whose only state is unknownFields. decode fills
 * those bytes with every tag it meets, and both encoders write them back unchanged. Equality and
 * hashing depend on those bytes alone.
 */
package app.privateroom3

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder

class EmptyMessage3(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmptyMessage3, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; build instances with the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyMessage3) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Computed on every call from the preserved bytes, with no cached value.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Prints a fixed text that never includes the unknown bytes.
     */
    override fun toString() = StringDecoder.decode("Que(ryR)eba*teR+eq{,}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyMessage3> = object : ProtoAdapter<EmptyMessage3>(
            FieldEncoding.LENGTH_DELIMITED, 
            EmptyMessage3::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.Q1uer2yRe3bat4eRe5q"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/ca)ll_*reb+ate,.pr-oto")
        ) {
            // The size is exactly the preserved byte count, 0 for a default instance. This matches
            // the single writeBytes call in each encoder.
            override fun encodedSize(`value`: EmptyMessage3): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: EmptyMessage3) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: EmptyMessage3) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): EmptyMessage3 {
                // Every tag, known or not, is routed to readUnknownField, so each field on the
                // wire is kept verbatim.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return EmptyMessage3(
                    unknownFields = unknownFields
                )
            }

            // Yields a fresh message with no content, discarding all preserved bytes.
            override fun redact(`value`: EmptyMessage3): EmptyMessage3 = EmptyMessage3(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
