/*
 * Models a protobuf message with no declared fields that keeps any fields it receives as opaque
 * unknown-field bytes and writes them back unchanged. Its companion ADAPTER, passed to the Message
 * base class, computes the size, writes with either writer, reads every tag as unknown and
 * redacts. Two instances match, and hash alike, only through those bytes.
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
class EmptyStatusResponse(unknownFields: ByteString = ByteString.EMPTY) :
  Message<EmptyStatusResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Identity is checked first as a shortcut; after the type check only the unknown-field bytes
     * decide the result.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyStatusResponse) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Not cached in the base class, so each call hashes the ByteString again.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Callers cannot obtain a builder; this always throws an AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun toString(): String = StringDecoder.decode("Upd(ate)Gro*upI+nfo,Rsp-{}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyStatusResponse> = object : ProtoAdapter<EmptyStatusResponse>(
          FieldEncoding.LENGTH_DELIMITED, 
          EmptyStatusResponse::class, 
          StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.U3pda4teG5rou6pIn7foR8sp"), 
          Syntax.PROTO_3, 
          null, 
          StringDecoder.decode("api(/ch)at_*gro+up.,pro-to")
        ) {
            // The encoded size equals the unknown-field byte count, for example 0 for a default
            // instance, and it must match what encode emits.
            override fun encodedSize(value: EmptyStatusResponse): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: EmptyStatusResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: EmptyStatusResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): EmptyStatusResponse {
                // With no declared tags, readUnknownField handles every tag, and forEachTag
                // gathers them into one ByteString.
                val unknownFields = reader.forEachTag(reader::readUnknownField) 
                return EmptyStatusResponse(
                    unknownFields = unknownFields,
                )
            }

            // Redaction drops all unknown fields and returns a value equal to a default instance.
            override fun redact(value: EmptyStatusResponse): EmptyStatusResponse = EmptyStatusResponse(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
