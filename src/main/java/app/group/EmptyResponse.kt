/*
 * Models a protobuf message that declares no fields and only keeps the bytes of whatever fields
 * arrive, writing them back out as they came in. All wire work goes through the companion ADAPTER,
 * which the Message base class receives at construction. Equality and hashCode depend on those
 * bytes alone.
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
class EmptyResponse(unknownFields: ByteString = ByteString.EMPTY) : Message<EmptyResponse, Nothing>(ADAPTER,
    unknownFields
) {
    /**
     * Instances compare equal only when their unknown-field bytes are identical; the class itself
     * is not enough.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyResponse) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Building is unsupported here: with a Nothing return type the call can only end in an
     * AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun toString(): String = StringDecoder.decode("Qui(tGr)oup*Rsp+{}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyResponse> = object : ProtoAdapter<EmptyResponse>(
          FieldEncoding.LENGTH_DELIMITED, 
          EmptyResponse::class, 
          StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.Q3uit4Gro5upR6sp"), 
          Syntax.PROTO_3, 
          null, 
          StringDecoder.decode("api(/ch)at_*gro+up.,pro-to")
        ) {
            // Only unknown-field bytes are ever written, so the size is their length; a default
            // instance encodes to 0 bytes.
            override fun encodedSize(value: EmptyResponse): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: EmptyResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: EmptyResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): EmptyResponse {
                // Every tag read becomes an unknown field, since none are declared; the collected
                // bytes are stored unchanged on the new instance.
                val unknownFields = reader.forEachTag(reader::readUnknownField) 
                return EmptyResponse(
                    unknownFields = unknownFields,
                )
            }

            // The redacted copy keeps nothing, so it equals a default instance whatever the input
            // held.
            override fun redact(value: EmptyResponse): EmptyResponse = EmptyResponse(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
