/*
 * A protobuf message with no declared fields, so its whole content is the unknown-field bytes it
 * carries. The companion ADAPTER is its only path to and from bytes: encode writes those bytes
 * back unchanged, and decode collects every tag into them. Equality, hashing and encoded size
 * depend on those bytes alone. New instances come only from the constructor, because newBuilder
 * always throws.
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

class AuditLiveResponse(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<AuditLiveResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so a copy must be made by calling the constructor with the wanted unknown
     * fields.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AuditLiveResponse) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Matches equals, which also looks only at unknownFields, so equal messages hash alike.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = StringDecoder.decode("Aud(itL)ive*Rsp+{}")

    companion object {
        private const val serialVersionUID = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<AuditLiveResponse> = object : ProtoAdapter<AuditLiveResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            AuditLiveResponse::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./adm0in.1Aud2itL3ive4Rsp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ad)min*.pr+oto")
        ) {
            // With no unknown fields the encoded size is zero, and so is the encoded output.
            override fun encodedSize(value: AuditLiveResponse): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: AuditLiveResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: AuditLiveResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): AuditLiveResponse {
                // Every tag is unknown here, so each field in the input is kept and written back
                // unchanged by a later encode.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return AuditLiveResponse(
                        unknownFields = unknownFields
                )
            }

            // Redaction drops all carried bytes, giving a message equal to a default instance.
            override fun redact(value: AuditLiveResponse): AuditLiveResponse = AuditLiveResponse(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
