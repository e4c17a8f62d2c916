/*
 * Models a protobuf message with no declared fields, whose only content is the raw bytes of fields
 * it does not recognise, so those bytes round-trip unchanged. The companion ADAPTER is handed to
 * the Message base class and does all sizing, encoding, decoding and redaction. Equality and
 * hashing look at nothing but the unknown-field bytes.
 */
package app.group

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/** message without declared fields; it only carries unknown fields */
class EmptyMessage2(unknownFields: ByteString = ByteString.EMPTY) : Message<EmptyMessage2, Nothing>(ADAPTER,
    unknownFields
) {
    /**
     * Two instances are equal exactly when their unknown-field bytes match, so any two built with
     * the default empty ByteString compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyMessage2) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The Nothing return type means a caller asking for a builder always gets an AssertionError
     * instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun toString(): String = StringDecoder.decode("Mut(eGr)oup*Rsp+{}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyMessage2> = object : ProtoAdapter<EmptyMessage2>(
          FieldEncoding.LENGTH_DELIMITED, 
          EmptyMessage2::class, 
          StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.M3ute4Gro5upR6sp"), 
          Syntax.PROTO_3, 
          null, 
          StringDecoder.decode("api(/ch)at_*gro+up.,pro-to")
        ) {
            // The size is just the count of unknown-field bytes, 0 for a default instance, and it
            // has to match what both encode overloads write.
            override fun encodedSize(value: EmptyMessage2): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: EmptyMessage2) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: EmptyMessage2) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): EmptyMessage2 {
                // forEachTag visits every tag to the end of the message and readUnknownField keeps
                // each one, so the returned ByteString holds all of the input's fields.
                val unknownFields = reader.forEachTag(reader::readUnknownField) 
                return EmptyMessage2(
                    unknownFields = unknownFields,
                )
            }

            // Redaction throws away every unknown field, leaving a value equal to a default
            // instance.
            override fun redact(value: EmptyMessage2): EmptyMessage2 = EmptyMessage2(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
