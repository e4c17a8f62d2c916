/*
 * A protobuf message that declares no fields, with a Wire adapter whose only job is to carry
 * unknown-field bytes through encode and decode unchanged. Equality, hashing and encoded size all
 * come from those bytes. New instances come only from the constructor, because newBuilder always
 * throws.
 */
package app.audit

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class AuditQuery(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<AuditQuery, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AuditQuery) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Matches equals, which also compares only unknownFields, so two default instances are equal
     * and share a hash.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = StringDecoder.decode("Que(ryD)ail*yAu+dit,Dat-aRe.q{}")

    companion object {
        private const val serialVersionUID = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<AuditQuery> = object : ProtoAdapter<AuditQuery>(
            FieldEncoding.LENGTH_DELIMITED,
            AuditQuery::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./adm0in.1Que2ryD3ail4yAu5dit6Dat7aRe8q"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ad)min*.pr+oto")
        ) {
            // A default instance has no unknown fields and so encodes to zero bytes.
            override fun encodedSize(value: AuditQuery): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: AuditQuery) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: AuditQuery) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): AuditQuery {
                // Every tag is treated as unknown and kept, so re-encoding the result writes the
                // same field bytes back.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return AuditQuery(
                        unknownFields = unknownFields
                )
            }

            // Returns a fresh message with the unknown bytes dropped, equal to a default instance.
            override fun redact(value: AuditQuery): AuditQuery = AuditQuery(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
